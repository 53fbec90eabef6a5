/*
 * Reads the shipped chart of accounts from the classpath line by line, checks each account number
 * against the range Account.groupRange gives for its class, and counts the accounts flagged 1 and
 * 2 in the fourth column.
 */
package app.accounting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Kontenrahmen: every account of the shipped chart lies in the number range of its account class,
 * and the chart holds the tax accounts the automatic tax split looks for.
 */
public class ChartOfAccountsTest {

    @Test
    public void shippedChartFitsTheAccountClasses() throws Exception {
        InputStream in = ChartOfAccountsSetup.class.getResourceAsStream("/accounting/kontenrahmen.csv");
        assertNotNull(in);
        int accounts = 0;
        int salesTax = 0;
        int inputTax = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#")) {
                    continue;
                }
                // The -1 limit keeps trailing empty fields, so f[3] exists even when the tax
                // column is empty.
                String[] f = line.split(";", -1);
                int number = Integer.parseInt(f[0]);
                Point range = Account.groupRange(Integer.parseInt(f[2]));
                assertNotNull(Account.groupName(Integer.parseInt(f[2])));
                // The range is inclusive at both ends, x being the lowest and y the highest number
                // of the class; the line itself is the failure message.
                assertTrue(line, number >= range.x && number <= range.y);
                if ("1".equals(f[3])) {
                    salesTax++;
                } else if ("2".equals(f[3])) {
                    inputTax++;
                }
                accounts++;
            }
        }
        assertTrue(accounts > 20);
        assertTrue(salesTax >= 2 && inputTax >= 2);
    }
}
