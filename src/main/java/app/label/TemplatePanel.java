/*
 * Shows the label template files found in the "Etiketten" templates folder and prints the label
 * entries of the composition selected in a LabelListPanel into the chosen template. The
 * constructor builds the toolbar, a skip-count spinner and the file list, and hands each control a
 * listener object that holds this panel. Those listeners call the static handlers further down,
 * passing the panel along. setSource has to run before printing, because the print handler reads
 * source to get the composition name. Printing loads the template, fills its named fields entry by
 * entry, adds pages as needed and sends the document to print.
 */
package app.label;

import Control.AppPaths;
import Control.Main;
import Control.data.DbQuery;

import Tools.util.CommandRunner;
import Tools.util.TextUtil;

import app.contacts.AppUtils;
import label.model.LabelEntry;
import odt.template.LabelDocument;
import odt.template.TemplateLoader;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

public final class TemplatePanel extends JPanel
{

    /**
     * Read directly by printButtonActionPerformed as the number of leading labels to leave blank;
     * its model at construction limits it to 0 through 20.
     */
    JSpinner skipSpinner;

    public TemplatePanel()
    {
        popupMenu = new JPopupMenu();
        saveItem = new JMenuItem();
        loadItem = new JMenuItem();
        deleteItem = new JMenuItem();
        titledPanel = new JXTitledPanel();
        toolBar = new JToolBar();
        refreshButton = new JButton();
        folderButton = new JButton();
        printButton = new JButton();
        helpButton = new JButton();
        skipLabel = new JLabel();
        listScroll = new JScrollPane();
        templateList = new JList();
        skipSpinner = new JSpinner();
        hintLabel = new JLabel();
        saveItem.setText("Speichern");
        // Each listener receives this panel so the static handlers below can reach its fields and
        // methods.
        saveItem.addActionListener(new SaveAction(this));
        popupMenu.add(saveItem);
        loadItem.setText("Laden");
        loadItem.addActionListener(new LoadAction(this));
        popupMenu.add(loadItem);
        deleteItem.setText("Löschen");
        deleteItem.addActionListener(new DeleteAction(this));
        popupMenu.add(deleteItem);
        titledPanel.setTitle("Vorlagen");
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png")));
        refreshButton.setText("Aktualisieren");
        refreshButton.setToolTipText("Aktualisiert die Liste der verfügbaren Vorlagen");
        refreshButton.setFocusable(false);
        refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
        // Minimum, preferred and maximum are all 90x50, so the toolbar cannot stretch or shrink
        // this button; the other three buttons use the same size to keep the row uniform.
        refreshButton.setMaximumSize(new Dimension(90, 50));
        refreshButton.setMinimumSize(new Dimension(90, 50));
        refreshButton.setPreferredSize(new Dimension(90, 50));
        refreshButton.setVerticalAlignment(SwingConstants.BOTTOM);
        refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refreshButton.addActionListener(new RefreshAction(this));
        toolBar.add(refreshButton);
        folderButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png")));
        folderButton.setText("Ordner");
        folderButton.setToolTipText("Öffnet den Vorlagen-Ordner");
        folderButton.setFocusable(false);
        folderButton.setHorizontalTextPosition(SwingConstants.CENTER);
        folderButton.setMaximumSize(new Dimension(90, 50));
        folderButton.setMinimumSize(new Dimension(90, 50));
        folderButton.setPreferredSize(new Dimension(90, 50));
        folderButton.setVerticalAlignment(SwingConstants.BOTTOM);
        folderButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        folderButton.addActionListener(new FolderAction(this));
        toolBar.add(folderButton);
        printButton.setIcon(new ImageIcon(getClass().getResource("/smp1/drucken.png")));
        printButton.setText("Drucken");
        printButton.setFocusable(false);
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setMaximumSize(new Dimension(90, 50));
        printButton.setMinimumSize(new Dimension(90, 50));
        printButton.setPreferredSize(new Dimension(90, 50));
        printButton.setVerticalAlignment(SwingConstants.BOTTOM);
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(new PrintAction(this));
        toolBar.add(printButton);
        helpButton.setIcon(new ImageIcon(getClass().getResource("/smp1/hilfe.png")));
        helpButton.setText("Hilfe");
        helpButton.setFocusable(false);
        helpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        helpButton.setMaximumSize(new Dimension(90, 50));
        helpButton.setMinimumSize(new Dimension(90, 50));
        helpButton.setPreferredSize(new Dimension(90, 50));
        helpButton.setVerticalAlignment(SwingConstants.BOTTOM);
        helpButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        helpButton.addActionListener(new HelpAction(this));
        toolBar.add(helpButton);
        skipLabel.setText("Die ersten x Etiketten auf der Vorlage auslassen:");
        templateList.setFont(new Font("Tahoma", Font.BOLD, 14));
        // Single selection guarantees getSelectedValue yields at most one file name for
        // getSelectedFile.
        templateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        templateList.addMouseListener(new TemplateClickListener(this));
        listScroll.setViewportView(templateList);
        // Initial value 0, minimum 0, maximum 20, step 1; the value is read back as an Integer
        // when printing.
        skipSpinner.setModel(new SpinnerNumberModel(0, 0, 20, 1));
        hintLabel.setFont(new Font("Tahoma", Font.ITALIC, 11));
        hintLabel.setText("Doppelklick öffnet Vorlage zum Bearbeiten");
        // In these groups -1 and -2 are GroupLayout.DEFAULT_SIZE and PREFERRED_SIZE, and 32767 is
        // Short.MAX_VALUE, meaning the component may grow without limit.
        GroupLayout layout = new GroupLayout(titledPanel.getContentContainer());
        titledPanel.getContentContainer().setLayout(layout);
        // The list and toolbar start 452 wide and stretch with the panel; the label and spinner
        // share one row, with the spinner held at 44.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(listScroll, javax.swing.GroupLayout.Alignment.LEADING, -1, 452, 32767).addComponent(toolBar, javax.swing.GroupLayout.Alignment.LEADING, -1, 452, 32767).addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup().addComponent(skipLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(skipSpinner, -2, 44, -2)).addComponent(hintLabel, javax.swing.GroupLayout.Alignment.LEADING)).addContainerGap()));
        // The toolbar stays at a fixed height of 79 while the list starts at 306 and takes up any
        // extra vertical space; the hint sits below the list.
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(toolBar, -2, 79, -2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(skipLabel).addComponent(skipSpinner, -2, -1, -2)).addGap(18, 18, 18).addComponent(listScroll, -1, 306, 32767).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(hintLabel).addContainerGap()));
        // The outer layout makes the titled panel fill this panel, with standard container gaps on
        // every side.
        GroupLayout jPanel4Layout = new GroupLayout(this);
        setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addContainerGap().addComponent(titledPanel, -1, -1, 32767).addContainerGap()));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addContainerGap().addComponent(titledPanel, -1, -1, 32767).addContainerGap()));
    }

    /**
     * Rewrites empty composition names to NULL first, so rows saved with an empty name are matched
     * by LabelEntry.findByComposition(null), which tests IS NULL. Afterwards it stores the source
     * and reloads the list.
     */
    public final void setSource(LabelListPanel source)
    {
        DbQuery secondCon;
        (secondCon = Main.getSecondaryConnection()).executeSqlLogged("UPDATE ETIKETTEN SET ZUSAMMENSTELLUNG = NULL WHERE ZUSAMMENSTELLUNG=''");
        this.source = source;
        refreshList();
    }

    final void refreshList()
    {
        File templatesDir;
        // files is null when the path is not a directory or when listFiles fails; the method then
        // returns and the list keeps its previous model.
        File[] files = ((templatesDir = new File(AppPaths.getTemplatesPath("Etiketten"))).isDirectory() ? templatesDir.listFiles() : null);
        if (files == null)
            return;
        DefaultListModel model;
        File[] files1;
        int i;
        int j;
        // A new model is built and swapped in whole, so every directory entry returned by
        // listFiles appears by name, including any subfolders.
        model = new DefaultListModel();
        j = (files1 = files).length;
        for (i = 0; i < j; i++)
        {
            File file = files1[i];
            model.addElement(file.getName());
        }

        templateList.setModel(model);
    }

    final File getSelectedFile()
    {
        // The instanceof test also covers having no selection (null), in which case null is
        // returned; otherwise the path is rebuilt from the stored name.
        if ((templateList.getSelectedValue() instanceof String))
            return AppPaths.getTemplateFile("Etiketten", templateList.getSelectedValue().toString());
        else
            return null;
    }

    static void refreshButtonActionPerformed(TemplatePanel panel, ActionEvent event)
    {
        panel.refreshList();
    }

    static void folderButtonActionPerformed(TemplatePanel panel, ActionEvent event)
    {
        // Opens the templates folder itself, independent of the list selection.
        CommandRunner.openFolder(new File(AppPaths.getTemplatesPath("Etiketten")));
    }

    static void printButtonActionPerformed(TemplatePanel panel, ActionEvent event)
    {
        File templateFile;
        // Without a selected template the handler shows a message and stops before any database
        // query.
        if ((templateFile = panel.getSelectedFile()) == null)
        {
            AppUtils.showMessage((String) null, "Keine Vorlage ausgewählt.");
            return;
        }
        ArrayList entries;
        // The composition name comes from the source panel; a null or empty result skips printing
        // and falls through to the message at the end.
        if ((entries = LabelEntry.findByComposition(panel.source.getSelectedName())) != null && !entries.isEmpty())
        {
            // A value that is not an Integer leaves skip at 0.
            Object value = panel.skipSpinner.getModel().getValue();
            int skip = 0;
            if (value instanceof Integer)
                skip = (Integer) value;
            LabelDocument document;
            // If loading yields null, nothing is printed and no message is shown, because the
            // return below runs either way.
            if ((document = TemplateLoader.load(templateFile)) != null)
            {
                // Clearing and then adding a page makes filling start on a fresh first page.
                document.clear();
                document.addPage();
                // The first entry's type sets the field names used for the skipped labels and for
                // blanking leftover fields, even when later entries have another type.
                LabelEntry first = (LabelEntry) entries.get(0);
                // leave the first labels of the sheet empty
                for (int i = 0; i < skip; i++)
                {
                    // Each pass passes null to the same three field names the print loop uses;
                    // with skip = 3 these three calls run three times before any entry is written.
                    document.fillNextField(first.getFirstFieldName(), null, false);
                    document.fillNextField(first.getSecondFieldName(), null, false);
                    document.fillNextField("AbsenderKlein", null, false);
                }
                // Each entry is written count times; an entry with count 2 produces two
                // consecutive labels.
                for (LabelEntry entry : (ArrayList<LabelEntry>) entries)
                {
                    for (int i = 0; i < entry.count; i++)
                    {
                        boolean firstSet = document.fillNextField(entry.getFirstFieldName(), entry.field1, false);
                        boolean secondSet = document.fillNextField(entry.getSecondFieldName(), entry.field2, false);
                        // Only type 0 entries also fill AbsenderKlein, with field1's line breaks
                        // turned into " - " (so "A\nB" becomes "A - B"); other types pass null.
                        boolean senderSet = document.fillNextField("AbsenderKlein",
                                entry.type == 0 ? TextUtil.replaceText(entry.field1, "\n", " - ", true, false) : null, false);
                        // no free label left on the page: continue on a new page
                        if (!firstSet && !secondSet && !senderSet)
                        {
                            // After a new page is added, the same three values are written again,
                            // so the label that did not fit is not lost.
                            document.addPage();
                            document.fillNextField(entry.getFirstFieldName(), entry.field1, false);
                            document.fillNextField(entry.getSecondFieldName(), entry.field2, false);
                            document.fillNextField("AbsenderKlein",
                                    entry.type == 0 ? TextUtil.replaceText(entry.field1, "\n", " - ", true, false) : null, false);
                        }
                    }
                }
                // After the last entry, every remaining field with these three names is set to
                // null before the document is finished and printed.
                document.fillRemainingFields(first.getFirstFieldName(), (String) null);
                document.fillRemainingFields(first.getSecondFieldName(), (String) null);
                document.fillRemainingFields("AbsenderKlein", (String) null);
                document.finish();
                document.print("Etiketten");
            }
            // Returns whether or not the template loaded, so the empty-composition message is
            // reached only when the query found no entries.
            return;
        }
        AppUtils.showMessage((String) null, "Die aktuelle Etiketten-Zusammenstellung ist leer.");
    }

    static void helpButtonActionPerformed(TemplatePanel panel, ActionEvent event)
    {
        CommandRunner.openFile(AppPaths.getHelpFile("Hilfe Etiketten.pdf"));
    }

    static void templateListMouseClicked(TemplatePanel panel, MouseEvent event)
    {
        // Only a double click opens the selected template file; single clicks just change the
        // selection.
        if (event.getClickCount() == 2)
            CommandRunner.openFile(panel.getSelectedFile());
    }

    private javax.swing.JScrollPane listScroll;
    private javax.swing.JToolBar toolBar;
    private org.jdesktop.swingx.JXTitledPanel titledPanel;

    private javax.swing.JButton refreshButton;
    private javax.swing.JButton printButton;

    /**
     * Popup menu holding the save, load and delete items, each connected in the constructor to its
     * own action object.
     */
    private javax.swing.JPopupMenu popupMenu;
    private javax.swing.JMenuItem deleteItem;
    private javax.swing.JMenuItem loadItem;
    private javax.swing.JMenuItem saveItem;

    /**
     * The panel that supplies the selected composition name; it is assigned only in setSource.
     */
    LabelListPanel source;
    private javax.swing.JButton folderButton;
    private javax.swing.JButton helpButton;
    private javax.swing.JLabel hintLabel;
    private javax.swing.JList templateList;
    private javax.swing.JLabel skipLabel;
}
