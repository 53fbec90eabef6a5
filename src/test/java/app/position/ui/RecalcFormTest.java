package app.position.ui;

import static org.junit.Assert.assertEquals;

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
        return new JTextField(NumberFormats.formatFraction((Object) new BigDecimal(value), 2));
    }

    private static BigDecimal value(JTextField field) {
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

        form.updateTotals();

        assertEquals(new BigDecimal("50.00"), value(listTotal));
        assertEquals(new BigDecimal("40.00"), value(saleTotal));
        assertEquals(new BigDecimal("-10.00"), value(totalDiff));
    }
}
