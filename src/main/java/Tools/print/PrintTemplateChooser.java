/*
 * Popup panel listing the .odt print templates in a folder whose names begin with one of the
 * prefixes given to setTemplate, with buttons to open the folder, reload the list, edit the
 * selected template and show help. The list is filled lazily: the constructor and setTemplate only
 * record names and clear the loaded flag, and loadItems runs on the next ensureLoaded, which
 * getSelectedFile calls. The button listeners and the file filter read templateFolder and
 * namePrefix directly, which is why those two fields are package-visible.
 */
package Tools.print;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public final class PrintTemplateChooser extends LazyPopupPanel {

	/**
	 * May be null; then loadItems leaves the list untouched and getSelectedFile returns a bare
	 * relative name.
	 */
	File templateFolder;
	/**
	 * One or more name prefixes separated by '/', e.g. 'Rechnung/Brief'; read by the file filter
	 * and the help text.
	 */
	String namePrefix;
	private String lastNamePrefix;
	/**
	 * Preferred template name, which may also hold '/'-separated alternatives; used as the file
	 * name when nothing in the list is selected.
	 */
	private String selectedName;

	/*****************************************************************/

    public PrintTemplateChooser(File templateFolder, String namePrefix,
    		String templateName) {
    	initComponents();

		this.templateFolder = templateFolder;
    	// Nothing is read from disk here; the folder is first listed on the next ensureLoaded.
    	setTemplate(namePrefix, templateName);
    }

    /*****************************************************************/

    public final File getSelectedFile() {
    	// Loading first makes a prefix or name changed through setTemplate show up in the list
    	// before the selection is read.
    	ensureLoaded();
		Object selected = templateList.getSelectedValue();
		// With nothing selected, e.g. for an empty folder, the raw selectedName is used with any
		// '/' alternatives it holds, so 'Rechnung/Brief' gives 'Rechnung/Brief.odt'.
		if (selected == null) {
			selected = selectedName; //template not found -> use default name
		}
		
		// Example: folder "/t" and selection "Rechnung" give "/t/Rechnung.odt"; a null folder here
		// gives the relative name "Rechnung.odt".
		return new File((templateFolder == null ? "" : templateFolder.getAbsolutePath()
				+ File.separator) + selected + ".odt");
	}
    
	/*****************************************************************/

	@Override
	public final boolean attachContent() {
		return true;
	}

	/*****************************************************************/

	@Override
	public final void focusContent() {
	}

	/*****************************************************************/

	@Override
	public final void loadItems() {
		// Without a folder the list keeps its earlier model and its selection.
		if (templateFolder == null) {
			return;
		}
		
		// File.list returns null if the folder cannot be read; that is treated as an empty folder.
		String[] templateNames = templateFolder.list(new TemplateFilenameFilter(this));
		if (templateNames == null) {
			templateNames = new String[0];
		}

		DefaultListModel listModel = new DefaultListModel();
		// The filter only passes names with an odt extension; dropping the last four characters
		// turns 'Rechnung.odt' into 'Rechnung'.
		for (String name : templateNames) {
			//the name without extension
			listModel.addElement(name.substring(0, name.length() - 4));
		}

		// A new model discards the old selection, so it is chosen again below.
		templateList.setModel(listModel);

		if (selectedName != null) {
			// Alternatives are tried in order and the first one present in the list wins; for
			// 'Rechnung/Brief' a missing 'Rechnung' falls through to 'Brief'.
			String[] cand = selectedName.split("/");
			for (String s : cand) {
				templateList.setSelectedValue(s.trim(), true);
				if (templateList.getSelectedIndex() >= 0) {
					break;
				}
			}
		}
		
		// If no alternative matched, the first entry is selected; an empty list leaves no
		// selection, so getSelectedFile falls back to selectedName.
		if ((templateList.getSelectedValue() == null) &&
				(!listModel.isEmpty())) {
			templateList.setSelectedIndex(0); //...so something is selected
		}
		
	}

	/**
	 * @param namePrefix the namePrefix to set
	 */
	public final void setTemplate(String namePrefix, String selectedName) {
		// A null name falls back to the prefix, so setTemplate("Rechnung", null) preselects a
		// template named 'Rechnung'.
		if (selectedName == null) {
			selectedName = namePrefix;
		}
		
		// A new name selects again on the next load, so an already loaded list shows it.
		if (!Objects.equals(selectedName, this.selectedName)) loaded = false;
		this.selectedName = selectedName;
		
		// The selection is stored even when the prefix is null or unchanged; a new prefix also
		// forces a reload.
		if (namePrefix == null) return;
		if (namePrefix.equals(lastNamePrefix)) return; //nothing to change

		// namePrefix is assigned only here, together with lastNamePrefix; a null prefix never
		// replaces an earlier one.
		this.namePrefix = namePrefix;
		lastNamePrefix = this.namePrefix;
		loaded = false; //to refresh the list of available names
	}

    
	/*****************************************************************/

	private void initComponents() {
        // Builds the title, the template list in a scroll pane and a column of four buttons, each
        // with a listener that holds this chooser.
        contentPanel = new JPanel();
        listScrollPane = new JScrollPane();
        templateList = new JList();
        buttonPanel = new JPanel();
        openFolderButton = new JButton();
        refreshButton = new JButton();
        editButton = new JButton();
        helpButton = new JButton();
        titleLabel = new JLabel();

        setLayout(new BorderLayout());

        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new BorderLayout(0, 5));

        templateList.setFont(new Font("Tahoma", Font.PLAIN, 12));
        listScrollPane.setViewportView(templateList);

        contentPanel.add(listScrollPane, BorderLayout.CENTER);

        buttonPanel.setLayout(new GridLayout(4, 1, 5, 0));

        openFolderButton.setIcon(new ImageIcon(getClass().getResource("/smp1/suchen.png"))); // NOI18N
        openFolderButton.setText("Vorlagen-Ordner öffnen");
        openFolderButton.setToolTipText("Vorlagen-Ordner öffnen");
        openFolderButton.setHorizontalAlignment(SwingConstants.LEFT);
        openFolderButton.addActionListener(new OpenFolderListener(this));
        buttonPanel.add(openFolderButton);

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/smp1/aktualisieren.png"))); // NOI18N
        refreshButton.setText("Liste aktualisieren");
        refreshButton.setToolTipText("Vorlagen-Liste aktualisieren");
        refreshButton.setHorizontalAlignment(SwingConstants.LEFT);
        refreshButton.addActionListener(new RefreshListListener(this));
        buttonPanel.add(refreshButton);

        editButton.setIcon(new ImageIcon(getClass().getResource("/smp1/oeffnenDatei.png"))); // NOI18N
        editButton.setText("Ausgewählte Vorlage bearbeiten");
        editButton.setToolTipText("Vorlage bearbeiten");
        editButton.setHorizontalAlignment(SwingConstants.LEFT);
        editButton.addActionListener(new EditTemplateListener(this));
        buttonPanel.add(editButton);

        helpButton.setIcon(new ImageIcon(getClass().getResource("/smp1/hilfe.png"))); // NOI18N
        helpButton.setText("Hilfe");
        helpButton.setToolTipText("Hilfe");
        helpButton.setHorizontalAlignment(SwingConstants.LEFT);
        helpButton.addActionListener(new HelpListener(this));
        buttonPanel.add(helpButton);

        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Druckvorlage wählen");
        contentPanel.add(titleLabel, BorderLayout.NORTH);

        add(contentPanel, BorderLayout.CENTER);

    }

    // Variables declaration - do not modify
    private JButton helpButton;
    private JButton editButton;
    private JButton openFolderButton;
    private JButton refreshButton;
    private JLabel titleLabel;
    private JList templateList;
    private JPanel buttonPanel;
    private JPanel contentPanel;
    private JScrollPane listScrollPane;
    // End of variables declaration

}
