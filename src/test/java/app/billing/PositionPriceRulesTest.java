package app.billing;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * The price rules of a position line as the position editor computes them: VAT rounded to cents
 * before it is added, unit prices derived from the totals, and the discount against the list
 * price (differences below 0.2 % count as none).
 */
public class PositionPriceRulesTest {

    private static void same(String expected, BigDecimal actual) {
        // compareTo instead of equals, so 9.90 and 9.9 match whatever their scale; the message
        // shows both values.
        assertEquals(expected + " <> " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }

    @Test
    public void netAndGrossPricesFollowEachOtherWithCentRounding() {
        PriceCalculator calc = new PriceCalculator();
        calc.quantity = new BigDecimal(3);
        calc.setNetUnitPrice(new BigDecimal("0.99"));
        same("2.97", calc.netTotal);
        same("3.53", calc.grossTotal); // 2.97 + 0.5643 -> 0.56
        same("1.18", calc.grossUnitPrice);

        calc.setQuantity(new BigDecimal(10));
        same("9.90", calc.netTotal);
        same("11.80", calc.grossTotal); // unit 0.99 + 0.19 (0.1881 rounded), times 10

        calc.quantity = BigDecimal.ONE;
        calc.setGrossTotal(new BigDecimal("119.00"));
        // 119.00 gross at the 19 % in use gives 100.00 net; with quantity 1 the unit price equals
        // the total.
        same("100.00", calc.netTotal);
        same("100.00", calc.netUnitPrice);

        calc.taxRate = new BigDecimal(7);
        calc.setExtraNet(new BigDecimal("10.00"));
        same("10.70", calc.extraGross);
    }

    @Test
    public void discountIsMeasuredAgainstTheListPrice() {
        DocumentPosition p = new DocumentPosition();
        p.quantity = new BigDecimal(3);
        p.listPriceNet = new BigDecimal("10.00");
        p.totalNetPrice = new BigDecimal("27.00");
        // 3 x 10.00 = 30.00 at list price, 27.00 charged: 10 % off.
        same("10", p.getDiscount(true));

        p.totalNetPrice = new BigDecimal("29.95"); // 0.17 % below the list price
        same("0", p.getDiscount(true));
    }
}
