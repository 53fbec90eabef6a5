/*
 * Tests RecalcForm by binding eight plain text fields and checking the values it writes back, with
 * no dialog involved. Values go in through field and come out through value, both with two
 * decimals via NumberFormats. The first test calls updateTotals directly. The others start a
 * recalculation as typing does, by calling keyReleased on the RecalcKeyListener that bindFields
 * attached to the edited field.
 */
package app.position.ui;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;

import javax.swing.JTextField;

import org.junit.Test;

import Tools.util.NumberFormats;

/**
 * Positionen: the linked price fields of the position dialog; totals are quantity times the unit
 * prices and the difference is sale total minus list total.
 */
public class RecalcFormTest {

    private static JTextField field(String value) {
        // The text comes from the program's own formatter, so it parses back in whatever format
        // NumberFormats uses.
        return new JTextField(NumberFormats.formatFraction((Object) new BigDecimal(value), 2));
    }

    private static BigDecimal value(JTextField field) {
        // setScale(2) is needed because BigDecimal.equals also compares scale, so 50.0 and 50.00
        // are unequal. Without a rounding mode, setScale throws ArithmeticException if more than
        // two decimals come back.
        return NumberFormats.toBigDecimal(field, 2, false).setScale(2);
    }

    @Test
    public void totalsFollowQuantityAndUnitPrices() {
        JTextField quantity = field("4");
        JTextField listUnit = field("12.50");
        JTextField listTotal = field("0");
        JTextField saleUnit = field("10.00");
        JTextField saleTotal = field("0");
        JTextField percent = field("0");
        JTextField unitDiff = field("0");
        JTextField totalDiff = field("0");
        RecalcForm form = new RecalcForm();
        form.bindFields(quantity, listUnit, listTotal, saleUnit, saleTotal, percent, unitDiff, totalDiff);

        // 4 × 12.50 = 50.00 and 4 × 10.00 = 40.00, so the difference, sale minus list, is 40.00 −
        // 50.00 = −10.00.
        form.updateTotals();

        assertEquals(new BigDecimal("50.00"), value(listTotal));
        assertEquals(new BigDecimal("40.00"), value(saleTotal));
        assertEquals(new BigDecimal("-10.00"), value(totalDiff));
    }

    @Test
    public void discountPercentTakesTheDiscountOffTheListPrice() {
        // bound as PositionEditDialog binds them: 2 x 120.00, no discount yet
        JTextField quantity = field("2");
        JTextField saleUnit = field("120.00");
        JTextField saleTotal = field("240.00");
        JTextField listUnit = field("120.00");
        JTextField listTotal = field("240.00");
        JTextField percent = field("0");
        JTextField unitDiscount = field("0");
        JTextField totalDiscount = field("0");
        RecalcForm form = new RecalcForm();
        form.bindFields(quantity, saleUnit, saleTotal, listUnit, listTotal, percent, unitDiscount, totalDiscount);

        // 10 typed into the % field: its key listener recalculates
        percent.setText("10");
        // Only the RecalcKeyListener is called, so other key listeners on the field play no part;
        // the key code and char are those of typing 0.
        for (KeyListener l : percent.getKeyListeners()) {
            if (l instanceof RecalcKeyListener) {
                l.keyReleased(new KeyEvent(percent, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
            }
        }

        // 10 % of 120.00 is 12.00 a unit, leaving 108.00; times 2 gives 216.00 and a total
        // discount of 24.00, while 240.00 stays.
        assertEquals(new BigDecimal("108.00"), value(saleUnit));
        assertEquals(new BigDecimal("216.00"), value(saleTotal));
        assertEquals(new BigDecimal("12.00"), value(unitDiscount));
        assertEquals(new BigDecimal("24.00"), value(totalDiscount));
        assertEquals(new BigDecimal("240.00"), value(listTotal));
    }

    @Test
    public void salePriceTypedKeepsTheUnitPriceInLineWithTheTotal() {
        // bound as PositionEditDialog binds them: 2 x 120.00, no discount
        JTextField quantity = field("2");
        JTextField saleUnit = field("120.00");
        JTextField saleTotal = field("240.00");
        JTextField listUnit = field("120.00");
        JTextField listTotal = field("240.00");
        JTextField percent = field("0");
        JTextField unitDiscount = field("0");
        JTextField totalDiscount = field("0");
        RecalcForm form = new RecalcForm();
        form.bindFields(quantity, saleUnit, saleTotal, listUnit, listTotal, percent, unitDiscount, totalDiscount);

        saleUnit.setText("100");
        for (KeyListener l : saleUnit.getKeyListeners()) {
            if (l instanceof RecalcKeyListener) {
                l.keyReleased(new KeyEvent(saleUnit, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
            }
        }

        // 100 × quantity 2 = 200.00, and with both unit prices at 100 the unit discount is 0.00.
        assertEquals(new BigDecimal("200.00"), value(listTotal));
        assertEquals(new BigDecimal("100.00"), value(listUnit));
        assertEquals(new BigDecimal("0.00"), value(unitDiscount));
    }

    @Test
    public void listTotalTypedWithoutQuantityCarriesOverToTheSaleTotal() {
        // bound as PositionEditDialog binds them, the quantity still empty
        JTextField quantity = new JTextField("");
        // The quantity above is an empty text built directly, since field needs a number.
        JTextField saleUnit = field("0");
        JTextField saleTotal = field("0");
        JTextField listUnit = field("0");
        JTextField listTotal = field("0");
        JTextField percent = field("0");
        JTextField unitDiscount = field("0");
        JTextField totalDiscount = field("0");
        RecalcForm form = new RecalcForm();
        form.bindFields(quantity, saleUnit, saleTotal, listUnit, listTotal, percent, unitDiscount, totalDiscount);

        listTotal.setText("50");
        for (KeyListener l : listTotal.getKeyListeners()) {
            if (l instanceof RecalcKeyListener) {
                l.keyReleased(new KeyEvent(listTotal, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
            }
        }

        // With no quantity, the typed 50 is carried over unchanged rather than divided, so the
        // other total matches and the difference is 0.00.
        assertEquals(new BigDecimal("50.00"), value(saleTotal));
        assertEquals(new BigDecimal("0.00"), value(totalDiscount));
    }
}
