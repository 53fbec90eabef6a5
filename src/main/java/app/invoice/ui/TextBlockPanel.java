/*
 * Tab page for a document's texts. It shows the header and footer text blocks read-only, an
 * editable free text and the letter salutation. loadData fills all four from the Document, but
 * clear writes only the free text back. The block areas are handed to pick popups, and the
 * salutation is recomputed after the global settings dialog. Package-visible buttons and areas let
 * the listener classes reach them, and each listener reads the panel's Document through getData.
 */
package app.invoice.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;

import Tools.dialogs2.TabPanel;
import app.billing.documents.Document;

/**
 * U-Tab [Textbausteine].
**/
public class TextBlockPanel extends TabPanel {
	public TextBlockPanel() {
		super();
		this.initComponents();
	}
	
	@Override
	protected final void loadData() {
		Document doc;
		doc = (Document) this.getData();
		
		// Header and footer areas are read-only here; each is passed to its pick button's popup as
		// the target area.
		this.topTextArea.setText(doc.getHeaderText());
		this.bottomTextArea.setText(doc.getFooterText());
		
		// Free text is the only field the user types into on this page.
		this.freeTextArea.setText(doc.customText);
		
		this.refreshSalutation();
	}
	
	
	@Override
	protected final void clear() {
		Document doc;
		doc = (Document) this.getData();
		
		// Only the free text is written back; header, footer and salutation are not stored from
		// here.
		doc.customText = this.freeTextArea.getText();
	}
	
	
	/**
	 * Nothing to build, because initComponents already creates every component.
	 */
	@Override
	protected final void buildView() {
	}
	
	
	@Override
	protected final String getTitle() {
		return "Text-\nBausteine";
	}
	
	
	/** Briefanredge aktualisieren. **/
	protected final void refreshSalutation() {
		Document doc;
		String salutation;
		doc = (Document) this.getData();
		
		salutation = doc.getSalutation();
		// A null or whitespace-only salutation is replaced by a notice, so the label never shows
		// blank; for example, "   " becomes the notice.
		if (salutation == null || salutation.trim().isEmpty()) {
			salutation = "(Briefanrede kann nicht erstellt werden)";
		}
		
		this.salutationLabel.setText(salutation);
	}
	
	
	private JXTitledPanel salutationPanel;
	private JLabel salutationLabel;
	/**
	 * Package-visible so that EditSalutationListener can pass it to SalutationDialog.
	 */
	JButton salutationSettingsButton;
	
	
	// <editor-fold defaultstate="collapsed" desc=" → UI Designer ">//GEN-BEGIN:initComponents
	/**
	 * Diese Methode wird vom Klassen-Editor erzeugt.
	**/
	@SuppressWarnings("unchecked")
	private void initComponents() {
		// salutationPanel
		this.salutationPanel = new JXTitledPanel();
		this.salutationLabel = new JLabel();
		this.salutationSettingsButton = new JButton();
		// contentPanel
		this.contentPanel = new JPanel();
		// topBlockPanel
		this.topBlockPanel = new JXTitledPanel();
		this.topScrollPane = new JScrollPane();
		this.topTextArea = new JTextArea();
		this.topButtonPanel = new JPanel();
		this.topPickButton = new JButton();
		this.topDefaultButton = new JButton();
		// freeTextPanel
		this.freeTextPanel = new JXTitledPanel();
		this.freeTextScrollPane = new JScrollPane();
		this.freeTextArea = new JTextArea();
		// bottomBlockPanel
		this.bottomBlockPanel = new JXTitledPanel();
		this.bottomScrollPane = new JScrollPane();
		this.bottomTextArea = new JTextArea();
		this.bottomButtonPanel = new JPanel();
		this.bottomPickButton = new JButton();
		this.bottomDefaultButton = new JButton();

		// Salutation at NORTH; the content panel in the CENTER holds the top block at NORTH, the
		// free text at CENTER (which takes the spare height) and the bottom block at SOUTH.
		setLayout(new BorderLayout(0, 5));

		// salutationPanel
		this.salutationPanel.setTitle("Briefanrede");
		this.salutationPanel.setPreferredSize(new Dimension(669, 90));

		// Two rows: the salutation label above the settings button.
		this.salutationPanel.getContentContainer().setLayout(new GridLayout(2, 1));

		this.salutationLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		this.salutationLabel.setText("Anrede");
		this.salutationPanel.getContentContainer().add(this.salutationLabel);

		this.salutationSettingsButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png")));
		this.salutationSettingsButton.setText("Anrede-Einstellungen bearbeiten (global)");
		this.salutationSettingsButton.setFocusable(false);
		this.salutationSettingsButton.setHorizontalAlignment(SwingConstants.LEFT);
		// The listener opens the settings dialog and then refreshes this label.
		this.salutationSettingsButton.addActionListener(new EditSalutationListener(this));
		this.salutationPanel.getContentContainer().add(this.salutationSettingsButton);

		this.add(this.salutationPanel, BorderLayout.NORTH);

		// contentPanel
		this.contentPanel.setLayout(new BorderLayout(0, 5));

		// topBlockPanel
		this.topBlockPanel.setTitle("Textbaustein oben");
		this.topBlockPanel.setPreferredSize(new Dimension(215, 150));

		this.topBlockPanel.getContentContainer().setLayout(new BorderLayout());

		this.topTextArea.setColumns(20);
		// Read-only; the block changes through the pick button's popup.
		this.topTextArea.setEditable(false);
		this.topTextArea.setFont(new Font("Tahoma", Font.PLAIN, 12));
		this.topTextArea.setLineWrap(true);
		this.topTextArea.setRows(1);
		this.topTextArea.setWrapStyleWord(true);
		this.topScrollPane.setViewportView(this.topTextArea);

		this.topBlockPanel.getContentContainer().add(this.topScrollPane, BorderLayout.CENTER);

		// Pick button above default button in a two-row grid with a 1 pixel gap.
		this.topButtonPanel.setLayout(new GridLayout(2, 1, 0, 1));

		this.topPickButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png")));
		this.topPickButton.setText("Textbaustein wählen");
		this.topPickButton.setFocusable(false);
		this.topPickButton.setHorizontalAlignment(SwingConstants.LEFT);
		// A release listener is used instead of an action listener so that the popup opens at the
		// pointer's position on the button.
		this.topPickButton.addMouseListener(new ShowTopPopupOnRelease(this));
		this.topButtonPanel.add(this.topPickButton);

		this.topDefaultButton.setText("Als Standardtext verwenden");
		this.topDefaultButton.setHorizontalAlignment(SwingConstants.LEFT);
		// SetTopDefaultListener yields position 1 here, because this button is not
		// bottomDefaultButton.
		this.topDefaultButton.addActionListener(new SetTopDefaultListener(this));
		this.topButtonPanel.add(this.topDefaultButton);

		this.topBlockPanel.getContentContainer().add(this.topButtonPanel, BorderLayout.WEST);

		this.contentPanel.add(this.topBlockPanel, BorderLayout.NORTH);

		// freeTextPanel
		this.freeTextPanel.setTitle("Freier Text");
		this.freeTextPanel.setPreferredSize(new Dimension(150, 200));
		this.freeTextPanel.getContentContainer().setLayout(new BorderLayout());

		// Unlike the two block areas, this area stays editable.
		this.freeTextArea.setColumns(20);
		this.freeTextArea.setFont(new Font("Tahoma", Font.PLAIN, 12));
		this.freeTextArea.setLineWrap(true);
		this.freeTextArea.setRows(1);
		this.freeTextArea.setWrapStyleWord(true);
		this.freeTextScrollPane.setViewportView(this.freeTextArea);

		this.freeTextPanel.getContentContainer().add(this.freeTextScrollPane, BorderLayout.CENTER);

		this.contentPanel.add(this.freeTextPanel, BorderLayout.CENTER);

		// bottomBlockPanel
		this.bottomBlockPanel.setTitle("Textbaustein unten");
		this.bottomBlockPanel.setPreferredSize(new Dimension(150, 150));
		this.bottomBlockPanel.getContentContainer().setLayout(new BorderLayout());

		this.bottomTextArea.setColumns(20);
		this.bottomTextArea.setEditable(false);
		this.bottomTextArea.setFont(new Font("Tahoma", Font.PLAIN, 12));
		this.bottomTextArea.setLineWrap(true);
		this.bottomTextArea.setRows(1);
		this.bottomTextArea.setWrapStyleWord(true);
		this.bottomScrollPane.setViewportView(this.bottomTextArea);
		this.bottomBlockPanel.getContentContainer().add(this.bottomScrollPane, BorderLayout.CENTER);

		this.bottomButtonPanel.setLayout(new GridLayout(2, 1, 0, 1));

		this.bottomPickButton.setIcon(new ImageIcon(getClass().getResource("/smp1/umbenennen.png")));
		this.bottomPickButton.setText("Textbaustein wählen");
		this.bottomPickButton.setFocusable(false);
		this.bottomPickButton.setHorizontalAlignment(SwingConstants.LEFT);
		// Same as the top block, but its listener asks for position 2 and targets bottomTextArea.
		this.bottomPickButton.addMouseListener(new ShowBottomPopupOnRelease(this));
		this.bottomButtonPanel.add(this.bottomPickButton);

		this.bottomDefaultButton.setText("Als Standardtext verwenden");
		this.bottomDefaultButton.setHorizontalAlignment(SwingConstants.LEFT);
		// SetBottomDefaultListener compares the event source with this button to choose position 2
		// and text2Id.
		this.bottomDefaultButton.addActionListener(new SetBottomDefaultListener(this));
		this.bottomButtonPanel.add(this.bottomDefaultButton);

		this.bottomBlockPanel.getContentContainer().add(this.bottomButtonPanel, BorderLayout.WEST);

		this.contentPanel.add(this.bottomBlockPanel, BorderLayout.SOUTH);

		this.add(this.contentPanel, BorderLayout.CENTER);

	}// </editor-fold>//GEN-END:initComponents

	private JButton topDefaultButton;
	/**
	 * Package-visible because both default listeners compare the event source with it.
	 */
	JButton bottomDefaultButton;
	/**
	 * The pick buttons and text areas are package-visible for the popup listeners, which anchor
	 * the menu on the button and pass the area to TextBlock.
	 */
	JButton topPickButton;
	JButton bottomPickButton;
	private JTextArea freeTextArea;
	JTextArea topTextArea;
	JTextArea bottomTextArea;
	private JPanel topButtonPanel;
	private JPanel bottomButtonPanel;
	private JXTitledPanel freeTextPanel;
	private JPanel contentPanel;
	private JXTitledPanel topBlockPanel;
	private JXTitledPanel bottomBlockPanel;
	private JScrollPane topScrollPane;
	private JScrollPane bottomScrollPane;
	private JScrollPane freeTextScrollPane;
	// Ende der selbstgenerierten Komponenten
}
