/*
 * Builds the CSV import frame, where the user picks what to import and which file to read, and
 * then runs the import. initContent fills the type combo with numeric ids (1 contacts, 2 animals,
 * 3 and 4 articles, 5 collection objects) according to the runtime mode and edition.
 * startButtonActionPerformed passes the file through a CSV settings form and then a field mapping
 * form. It then hands the resulting table model and mapped columns to an ImportWorker, which runs
 * under a modal progress dialog. When the worker ends, the outcome is reported and the module
 * frame that matches the import type is refreshed.
 */
package app.csv.importer;

import Control.Main;
import Control.EditionManager;
import Control.AppPaths;

import Tools.dialogs.FormDialog;
import Tools.dialogs.SearchDialog;
import Tools.util.CommandRunner;
import Tools.dialogs.ProgressDialog;
import Tools.util.FileUtil;

import app.breeding.ui.AnimalStockFrame;
import app.article.ArticleCategoryFrame;
import collector.gui.CollectionFrame;
import app.contacts.AppUtils;
import app.contacts.ui.ContactsFrame;
import app.importer.CollectionImporter;

import app.model.ComboItem;

import app.ui.ModuleFrame;
import app.ui.ModuleRegistry;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTitledPanel;

/**
 * Overrides the ModuleFrame content hooks; initContent relies on typeCombo having already been
 * created by initComponents in the constructor.
 */
public class ImportDialog extends ModuleFrame{

	@Override
	protected final String getFrameTitle(){
		
		return "Daten importieren";
		
	}
	
    /**
     * Toggled by checkSelectedFile according to the file field's text, and by setWriteAccess.
     */
    JButton startButton;
    /**
     * Holds ComboItem entries whose ids choose the import path here and in ImportWorker.
     */
    JComboBox typeCombo;
    JTextField fileField;
    private JButton browseButton, helpButton;
    private JLabel fileLabel, whatLabel;
    private JPanel mainPanel;
    private JXTitledPanel contentPanel;
    
    public ImportDialog() {
    	
        initComponents();
        
    }

    /**
     * Builds a fresh model on each call, so entries never pile up. Collector mode offers id 5 in
     * place of contacts (id 1), Breeder adds animals (2), and Faktura, or Breeder with edition 2,
     * adds both article variants. Example: in Breeder mode with edition 2 and not in Collector
     * mode, the combo lists ids 1, 2, 3, 4 in that order.
     */
    @Override
    protected final void initContent(){
    	
    	JComboBox typeCombo = this.typeCombo;
    	
    	DefaultComboBoxModel typeModel = new DefaultComboBoxModel();
    	
    	// Collection objects replace contacts as the first entry, so the two never appear
    	// together.
    	if(Main.getRuntimeMode().isMode("Collector")){
    	
    		typeModel.addElement(new ComboItem(5, "Sammlungs-Objekte"));
    	
    	}
    	
    	else{
    	
    		typeModel.addElement(new ComboItem(1, "Kontakte"));
    		
    	}
    	
    	if(Main.getRuntimeMode().isMode("Breeder")){
    		
    		typeModel.addElement(new ComboItem(2, "Tiere"));
    		
    	}
    	
    	// Going by the labels, id 3 creates every imported article as new, while id 4 updates
    	// articles matched by EAN or article number and creates the rest.
    	if(Main.getRuntimeMode().isMode("Faktura") || (Main.getRuntimeMode().isMode("Breeder") && EditionManager.isEdition(2))){
    		
    		typeModel.addElement(new ComboItem(3, "Artikel (alle importierten Artikel neu anlegen)"));
    		typeModel.addElement(new ComboItem(4, "Artikel (aktualisieren, falls EAN / Artikel-Nr. bereits vorhanden; sonst neu anlegen)"));
    		
    	}
    	
    	typeCombo.setModel(typeModel);
    	
    }
    
    /**
     * Left empty, because the frame holds nothing to reload beyond the user's own input.
     */
    @Override
    protected final void refreshContent(){
    	
    }
    
    /**
     * Treats the field text as a path and enables the button only when that path names an existing
     * regular file. Directories and missing paths return null and disable the button, so callers
     * use the null result to stop.
     */
    static File checkSelectedFile(JTextField tf, JButton b){
    	
    	File f = new File(tf.getText());
    	b.setEnabled(f.isFile());
    	return (f.isFile()) ? f : null;
    	
    }
    
    /**
     * Creates the widgets, wires each one to its listener object and lays them out with nested
     * GroupLayouts: the titled content panel sits inside mainPanel, which fills the frame's
     * content pane.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        contentPanel = new JXTitledPanel();
        fileLabel = new JLabel();
        whatLabel = new JLabel();
        fileField = new JTextField();
        typeCombo = new JComboBox();
        browseButton = new JButton();
        startButton = new JButton();
        helpButton = new JButton();

        contentPanel.setOpaque(true);
        contentPanel.setTitle("Import aus CSV-Datei");

        fileLabel.setText("CSV-Datei");

        whatLabel.setText("Was soll importiert werden?");

        fileField.addKeyListener(new FileFieldKeyListener(this));

        browseButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        browseButton.setText("Durchsuchen");
        browseButton.addActionListener(new BrowseAction(this));

        startButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
        startButton.setText("Import starten");
        // Starts disabled; checkSelectedFile turns it on once the field names an existing file.
        startButton.setEnabled(false);
        startButton.addActionListener(new StartImportAction(this));

        helpButton.setIcon(new ImageIcon(getClass().getResource("/smp1/hilfe.png"))); // NOI18N
        helpButton.setText("Hilfe");
        helpButton.addActionListener(new HelpAction(this));

        GroupLayout jXTitledPanel1Layout = new GroupLayout(contentPanel.getContentContainer());
        contentPanel.getContentContainer().setLayout(jXTitledPanel1Layout);
        jXTitledPanel1Layout.setHorizontalGroup(
            jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jXTitledPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jXTitledPanel1Layout.createSequentialGroup()
                        .addComponent(helpButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 499, Short.MAX_VALUE)
                        .addComponent(startButton, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jXTitledPanel1Layout.createSequentialGroup()
                        .addGroup(jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(GroupLayout.Alignment.LEADING, jXTitledPanel1Layout.createSequentialGroup()
                                .addComponent(whatLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(typeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(GroupLayout.Alignment.LEADING, jXTitledPanel1Layout.createSequentialGroup()
                                .addComponent(fileLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fileField)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseButton)))
                .addContainerGap())
        );
        jXTitledPanel1Layout.setVerticalGroup(
            jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jXTitledPanel1Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(whatLabel)
                    .addComponent(typeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(fileField, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fileLabel)
                    .addComponent(browseButton))
                .addGap(28, 28, 28)
                .addGroup(jXTitledPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(helpButton, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                    .addComponent(startButton, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Gives the combo, the file field, the browse button and both labels one shared height, so
        // the two input rows line up.
        jXTitledPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {browseButton, typeCombo, fileField, whatLabel, fileLabel});

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(58, Short.MAX_VALUE))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(212, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes of the layouts built above.
        pack();
    }
    
    /**
     * Without write access, both the browse and start buttons are disabled, which blocks both ways
     * of starting an import.
     */
    @Override
    protected final void setWriteAccess(boolean b){
    	
    	browseButton.setEnabled(b);
    	startButton.setEnabled(b);
    	
    }
    
    void fileFieldKeyReleased(KeyEvent evt){
    	
    	checkSelectedFile(fileField, startButton);
    	// In this code, browseButton is disabled only through setWriteAccess(false), so its state
    	// works as the write-access flag and cancels the enable that checkSelectedFile has just
    	// applied.
    	if(!browseButton.isEnabled()) startButton.setEnabled(false);
    	
    }
    
    /**
     * Opens a file chooser and writes the chosen path into the field; if that path is an existing
     * file, the import starts at once.
     */
    void browseButtonActionPerformed(ActionEvent evt){
    	
    	File f = FileUtil.showOpenFileDialog(null, false, "Import", null);
    	
    	if(f != null){
    		
    		fileField.setText(f.getAbsolutePath());
    		
    		// Bei gültiger Datei den Import direkt starten
    		if(checkSelectedFile(fileField, startButton) != null){
    			
    			// checkSelectedFile has just enabled the button, which doClick needs, because a
    			// disabled button ignores it.
    			startButton.doClick();
    			
    		}
    		
    	}
    	
    }
    
    /**
     * Runs the import as a chain of steps, and any cancel or missing input returns without a
     * message. The steps are: recheck the file, load a target collection for type 5, confirm the
     * CSV settings, confirm the column mapping, then run the worker and report the result.
     */
    void startButtonActionPerformed(ActionEvent evt){
    	
    	File f = checkSelectedFile(fileField, startButton);
    	if(f == null) return;
    	
    	int importType = ComboItem.selectedId(typeCombo);
    	// Collection imports need a target collection first; when loadCollectionId returns false,
    	// the import stops before any form appears.
    	if(importType == 5 && !CollectionImporter.loadCollectionId()) return;
    	
    	CsvSettingsPage preview = new CsvSettingsPage(f);
    	if(!FormDialog.showForm(preview)) return;
    	
    	FieldMappingPage mapping = new FieldMappingPage(preview.getTableModel(), importType);
    	if(!FormDialog.showForm(mapping)) return;
    	
    	// Created before the row and mapping checks, so an empty table returns without ever
    	// showing the dialog.
    	ProgressDialog pd = new ProgressDialog();
    	
    	DefaultTableModel dtm = preview.getTableModel();
    	// A missing or row-less table ends the import here without any message.
    	if(dtm == null || dtm.getRowCount() == 0) return;
    	
    	ArrayList importHeaders = mapping.mappedColumns;
    	if(importHeaders == null) return;
    	
    	// The worker shares pd and sets its maximum to the row count, so the count shown in the
    	// messages comes from the same dialog.
    	SwingWorker worker = new ImportWorker(this, importType, dtm, importHeaders, pd);
    	pd.setWorker(worker);
    	// The dialog is modal: this blocks until the worker ends, so the messages and refresh below
    	// see its final state. The processed count is approximate after a cancel.
    	pd.setVisible(true);
    	
    	// isCancelled is checked first because a cancelled SwingWorker also reports isDone as
    	// true, so without this order a cancel would be reported as a normal end.
    	if(worker.isCancelled()){
    		
    		AppUtils.showInfoMessage("Daten importieren", "Import abgebrochen\nCa. " + pd.getValue(true) + " Datens\u00e4tze wurden bis zum Abbruch importiert");
    		
    	}
    	
    	else if(worker.isDone()){
    		
    		// A failed importer ends the worker with its exception, which get() rethrows.
    		try{
    			worker.get();
    			AppUtils.showInfoMessage("Daten importieren", "Import abgeschlossen\n" + pd.getValue(true) + " Datens\u00e4tze wurden importiert");
    		}
    		catch(Exception ex){
    			AppUtils.showErrorMessage("Daten importieren", "Import fehlgeschlagen\nCa. " + pd.getValue(true) + " Datens\u00e4tze wurden bis zum Fehler importiert");
    		}
    		
    	}
    	
    	// Betroffene Ansicht aktualisieren
    	
    	if(importType == 1){
    		
    		// The refresh runs after a cancel or a failure too, so any rows imported before the
    		// stop still appear in the view.
    		ModuleRegistry.refreshModule(ContactsFrame.class);
    		
    	}
    	
    	else if(importType == 3 || importType == 4){
    		
    		// Both article variants refresh the same article view.
    		ModuleRegistry.refreshModule(ArticleCategoryFrame.class);
    		
    	}
    	
    	else if(importType == 2){
    		
    		ModuleRegistry.refreshModule(AnimalStockFrame.class);
    		
    	}
    	
    	else if(importType == 5){
    		
    		ModuleRegistry.refreshModule(CollectionFrame.class);
    		
    	}
    	
    }
    
    /**
     * Lets the user choose the collection that collection objects are imported into.
     * @return id of the chosen collection type or -1 when cancelled
     */
    public static int chooseType(){
    	
    	// Items come from ComboItem.queryItems over table c_typen, column TYP, and the cast
    	// expects SearchDialog to return the selected ComboItem.
    	ComboItem item = (ComboItem) SearchDialog.choose("In welche Sammlung importieren?",
    			ComboItem.queryItems("c_typen", "TYP", "Modules.Collector.GUI.CollectorStrings"));
    	return (item != null) ? item.itemId : -1;
    	
    }
    
    void helpButtonActionPerformed(ActionEvent evt){
    	
    	CommandRunner.openFile(AppPaths.getHelpFile("Hilfe Import.pdf"));
    	
    }

}
