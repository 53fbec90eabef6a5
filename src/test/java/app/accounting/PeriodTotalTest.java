package app.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Konten / Auswertung: the balance of a period total is debit (Soll) minus credit (Haben), and the
 * months fall into their quarters.
 */
public class PeriodTotalTest {

    @Test
    public void balanceAndQuarterFollowTheSums() {
        PeriodTotal total = new PeriodTotal();
        // With neither sum set, the balance is null, not zero.
        assertNull(total.getBalance());

        total.credit = new BigDecimal("100.00");
        // Once one side is set, the missing side counts as zero.
        assertEquals(new BigDecimal("100.00"), total.getBalance());

        total.debit = new BigDecimal("30.00");
        assertEquals(new BigDecimal("70.00"), total.getBalance());

        total.month = 5;
        // May lies in the second quarter and December in the fourth.
        assertEquals(2, total.getQuarter());
        total.month = 12;
        assertEquals(4, total.getQuarter());
    }
}
