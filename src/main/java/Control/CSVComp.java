/*
 * A standalone Swing tool that compares two link lists in CSV form taken from a fixed folder. It
 * shows the rows of the new list whose URL does not appear in the old list, opens the URL of a row
 * in the browser, and can print the distinct site prefixes of the new list. Read files must be
 * pressed first: it loads oldModel before newModel because the new list is filtered against the
 * old one, and Open and double-click read from newModel. Domains works on its own and ends the
 * program after printing.
 */
package Control;

import Tools.util.FileUtil;
import Tools.util.TextUtil;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class CSVComp extends JFrame {
    JButton openButton;
    private JButton readFilesButton;
    private JButton domainsButton;
    private JScrollPane scrollPane;
    JTable table;
    /**
     * Filled by Read files; newModel also backs the table.
     */
    DefaultTableModel newModel;
    /**
     * Loaded only to act as the filter for newModel.
     */
    DefaultTableModel oldModel;

    public CSVComp() {
        initComponents();

    }

    public static void main(String args[]) {
        // Tries Nimbus; if it is absent, the default look and feel stays, and any failure to set
        // it is only logged.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CSVComp.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CSVComp.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CSVComp.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(CSVComp.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The frame is built on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new CSVComp().setVisible(true);
            }
        });
    }

    /**
     * Scans column 0 row by row and compares as strings; a null model counts as empty, so a failed
     * load of the old list lets every new row through.
     */
    private static boolean containsUrl(String url, DefaultTableModel model) {
        if(model == null) {
            return false;
        }
        for(int i = 0; i < model.getRowCount(); i++) {
            if(url.equals(String.valueOf(model.getValueAt(i, 0)))) {
                return true;
            }
        }
        return false;
    }


    private DefaultTableModel loadLinks(String filename, boolean withoutAlt) {
        DefaultTableModel dtm;
        File srcFile = new File("e:/Temp/Links/" + filename);
        try {
            // Comma separator, double-quote quoting, no header lines skipped.
            CSVReader reader = new CSVReader(new FileReader(srcFile), ',', '"', 0);
            String[] zeile;
            dtm = new DefaultTableModel();
            dtm.setColumnIdentifiers(new String[]{"URL", "Name"});
            // Each record keeps field 0 as URL and field 2 as name, and field 1 is dropped. A
            // record with fewer than three fields throws, and the catch then turns the whole file
            // into a null model.
            do {
                zeile = reader.readNext();
                if (zeile == null) {
                    break;
                }
                String[] vals = new String[2];
                vals[0] = zeile[0];
                vals[1] = zeile[2];
                // Filters only when withoutAlt is set; e.g. a URL found in both files is left out
                // of the new list.
                if(!withoutAlt || !containsUrl(vals[0], oldModel)) {
                    dtm.addRow(vals);
                }
            } while (zeile != null);
        } catch (Exception e) {
            System.err.println("exc" + e + srcFile);
            e.printStackTrace();
            dtm = null;
        }
        return dtm;
    }

    private void initComponents() {

        scrollPane = new JScrollPane();
        table = new JTable();
        readFilesButton = new JButton();
        openButton = new JButton();
        domainsButton = new JButton();

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        table.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{

                }
        ));
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // A double-click acts like pressing Open on the clicked row.
                if(evt.getClickCount() == 2) {
                    openButton.doClick();
                }
            }
        });
        scrollPane.setViewportView(table);

        readFilesButton.setText("Read files");
        readFilesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The old list must be loaded first because loadLinks filters the new list against
                // oldModel.
                oldModel = (loadLinks("alt.csv", false));
                newModel = (loadLinks("neu.csv", true));
                table.setModel(newModel);
            }
        });
        openButton.setText("Open");
        openButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The selected view row is used directly as the model row; no sorter is set on the
                // table, so the two match.
                int nr = table.getSelectedRow();
                Object url;
                if((url = newModel.getValueAt(nr, 0)) != null) {
                    FileUtil.openUrlInBrowser(url.toString());
                }
            }
        });
        domainsButton.setText("Domains");
        domainsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                String dateiInhalt=FileUtil.readFileText(new File("e:/temp/links/neu.csv"), null);
                ArrayList<String> sollLinks = new ArrayList<>();
                for(String ip : dateiInhalt.split("\n")) {
                    int ebene3 = ip.indexOf("/", 9);
                    String pref = ebene3 < 0 ? ip : ip.substring(0, ebene3);
                    // Drops duplicates and keeps the first-seen order.
                    if(!sollLinks.contains(pref)) {
                        sollLinks.add(pref);
                    }
                }
                String sollLinksStr = TextUtil.joinList(sollLinks, "\n", true);
                System.err.println(sollLinksStr);
                System.exit(0);
            }
        });
        // Places the table at a fixed width of 790 on the left, with the three buttons stacked to
        // its right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 790, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(readFilesButton)
                                                        .addComponent(openButton))
                                                .addGap(162, 162, 162))
                                        .addGroup(layout.createSequentialGroup()
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(domainsButton)
                                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 507, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(readFilesButton)
                                                .addGap(42, 42, 42)
                                                .addComponent(openButton)
                                                .addGap(65, 65, 65)
                                                .addComponent(domainsButton)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        pack();
    }


}
