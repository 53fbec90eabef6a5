/*
 * Checks Offer.fetchOffers against a JDK HttpServer on a free local port that answers every
 * request with one fixed JSON array. Pointing the http.proxyHost and http.proxyPort properties at
 * that server sends the shop request there without changing its URL. The test checks the script
 * that was asked for and how the rows are grouped into offers and variants. The finally block puts
 * the proxy properties back, so later tests in the same JVM see the settings as they were.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Bestellen / Erweiterungen: the offers come from the vendor shop's getShopAngebote.php (here a
 * local stand-in reached through Java's HTTP proxy setting); rows with the same id_angebot form one
 * offer with several variants, rows without an offer id are left out.
 */
public class OfferFetchTest {

    @Test
    public void rowsOfOneOfferBecomeItsVariants() throws Exception {
        // Two rows share id_angebot 2 and become one offer with variants 5 and 6, in row order.
        // The third row has id_angebot 0 and is expected to be left out, which gives one offer in
        // all.
        final String json = "[{\"id_angebot\":\"2\",\"titel\":\"Schulung\",\"beschreibung\":\"Online\","
                + "\"bezeichnung\":\"1 Stunde\",\"preis\":\"49.00\",\"id_sub\":\"5\"},"
                + "{\"id_angebot\":\"2\",\"titel\":\"Schulung\",\"beschreibung\":\"Online\","
                + "\"bezeichnung\":\"3 Stunden\",\"preis\":\"129.50\",\"id_sub\":\"6\"},"
                + "{\"id_angebot\":\"0\",\"titel\":\"leer\",\"beschreibung\":\"\","
                + "\"bezeichnung\":\"-\",\"preis\":\"1.00\",\"id_sub\":\"7\"}]";
        // This is a one-element array because the handler lambda may only capture effectively
        // final variables, yet it must hand the request URI back to the test.
        final String[] asked = new String[1];
        // Port 0 lets the system choose a free port, and the port it chose is read back from
        // getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked[0] = exchange.getRequestURI().toString();
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The exact body length is sent as Content-Length, so the client knows where the
            // answer ends.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The earlier values are kept, null when unset, so that finally can restore them.
        String oldHost = System.getProperty("http.proxyHost");
        String oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            ArrayList offers = Offer.fetchOffers();

            // A request sent through a proxy carries the full URL, so the captured URI contains
            // the script name and its query.
            assertTrue(asked[0], asked[0].contains("getShopAngebote.php?program="));
            assertEquals(1, offers.size());
            Offer offer = (Offer) offers.get(0);
            assertEquals(2, offer.offerId);
            assertEquals("Schulung", offer.title);
            assertEquals(2, offer.variants.size());
            OfferVariant second = (OfferVariant) offer.variants.get(1);
            assertEquals("3 Stunden", second.name);
            // This uses compareTo, not equals, because BigDecimal.equals also compares scale, so a
            // price of 129.5 would not equal 129.50.
            assertEquals(0, new BigDecimal("129.50").compareTo(second.price));
            assertEquals(6, second.id);
        } finally {
            server.stop(0);
            restore("http.proxyHost", oldHost);
            restore("http.proxyPort", oldPort);
        }
    }

    /**
     * System.setProperty rejects a null value, so a property that was unset before is cleared
     * instead.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
