package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import Control.TestApp;

import app.model2.UpdateClubMember;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Bestellen / Erweiterungen &amp; Schulungen against the vendor stand-in that TestApp starts: the
 * offers of its shop/offers.json are listed, a variant is chosen in the offer's panel, and the
 * order built from it (offer:variant, as RegistrationPanel joins it) is refused, since the
 * stand-in answers every order unpaid.
 */
public class OrderPathTest {

    @Test
    public void offersListedAndUnpaidOrderRefused() throws Exception {
        TestApp.database(0);
        Path shop = Files.createDirectories(TestApp.vendorFolder.resolve("shop"));
        Files.write(shop.resolve("offers.json"), ("[{\"id_angebot\":\"3\",\"titel\":\"Schulung\",\"beschreibung\":\"Online\","
                + "\"bezeichnung\":\"1 Stunde\",\"preis\":\"49.00\",\"id_sub\":\"5\"},"
                + "{\"id_angebot\":\"3\",\"titel\":\"Schulung\",\"beschreibung\":\"Online\","
                + "\"bezeichnung\":\"3 Stunden\",\"preis\":\"129.50\",\"id_sub\":\"6\"}]").getBytes(StandardCharsets.UTF_8));

        ArrayList offers = Offer.fetchOffers();

        assertEquals(1, offers.size());
        Offer offer = (Offer) offers.get(0);
        OfferPanel panel = offer.getPanel();
        // Index 1 is the "3 Stunden" variant, with id_sub 6 and price 129.50.
        panel.variantBox.setSelectedItem(offer.variants.get(1));
        assertEquals(6, panel.getVariantId());
        assertEquals(0, new BigDecimal("129.50").compareTo(panel.getPrice()));

        UpdateClubMember member = new UpdateClubMember();
        member.lastName = "Muster";
        member.street = "Hauptstr. 1";
        member.postalCode = "12345";
        member.city = "Berlin";
        member.email = "muster@example.org";
        member.paymentType = 1;
        // The member data must pass validation, so the refusal below comes from the order's answer
        // and not from missing fields.
        assertFalse(member.validate(false).hasMessages());
        // This gives "3:6" here.
        member.offerId = offer.offerId + ":" + panel.getVariantId();

        assertFalse(member.submitOrder());
    }
}
