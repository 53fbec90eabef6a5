/*
 * Builds the scheduler color-settings window: fifteen color buttons, one per appellation, each
 * with a text label, arranged in two titled columns, plus a save button. Components are only
 * constructed and laid out here. ColorFrameListener, registered during construction, fills
 * colorButtons and appellationKeys and paints the buttons when the frame opens. SaveButtonListener
 * reads the button backgrounds back and stores them for userId. The buttons, colorButtons,
 * appellationKeys and userId are package-private so those two listeners can reach them directly.
 */
package app.dates.gui;

import Control.Main;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXColorSelectionButton;

import app.callback.BooleanCallback;
import app.callback.ResultCallback;

/**
 * The three callback methods from ResultCallback and BooleanCallback have empty bodies, so calling
 * them changes nothing in this frame.
 */
public class ColorSettingsFrame extends JInternalFrame implements ResultCallback,BooleanCallback {

	/**
	 * Given its icon, text and SaveButtonListener in initComponents and touched nowhere else.
	 */
	private JButton saveButton;
	/**
	 * Set once in the constructor from Main.getSchemaVersion(). ColorFrameListener uses it in its
	 * SELECT and SaveButtonListener passes it to saveColorSetting, so both act on whatever id it
	 * holds.
	 */
	int userId;
	/**
	 * Empty until the frame opens, when ColorFrameListener appends all fifteen buttons. The button
	 * at index i must belong to the key at index i of appellationKeys.
	 */
	ArrayList colorButtons = new ArrayList();
	/**
	 * Replaced on open by the list from getDefaultAppellations; this initial empty list is what
	 * SaveButtonListener sees if it runs earlier.
	 */
	LinkedList appellationKeys = new LinkedList();

	/**
	 * initComponents runs before userId is set. This works because the listener it registers reads
	 * userId only when the frame opens, after construction has finished.
	 */
	public ColorSettingsFrame() {
		
		
		initComponents();
		userId = Main.getSchemaVersion();
	}

	private void initComponents() {
		// Every component is created before any layout code, because the GroupLayout groups below
		// refer to all of them.
		scrollPane = new JScrollPane();
		mainPanel = new JPanel();
		colorSettingsPanel = new JPanel();
		anniversaryPanel = new JPanel();
		birthdayButton = new JXColorSelectionButton();
		deathButton = new JXColorSelectionButton();
		companyAnniversaryButton = new JXColorSelectionButton();
		clubAnniversaryButton = new JXColorSelectionButton();
		telephoneCallButton = new JXColorSelectionButton();
		noteButton = new JXColorSelectionButton();
		doctorsAppointmentButton = new JXColorSelectionButton();
		anniversariesLabel = new JLabel();
		anniversariesSeparator = new JSeparator();
		simpleDatesLabel = new JLabel();
		simpleDatesSeparator = new JSeparator();
		birthdayLabel = new JLabel();
		dayOfDeathLabel = new JLabel();
		companyAnniversaryLabel = new JLabel();
		clubAnniversaryLabel = new JLabel();
		telephoneCallLabel = new JLabel();
		doctorsAppointmentLabel = new JLabel();
		noteLabel = new JLabel();
		furtherDatesPanel = new JPanel();
		furtherDatesLabel = new JLabel();
		furtherDatesSeparator = new JSeparator();
		meetingLabel = new JLabel();
		businessAppointmentLabel = new JLabel();
		callOnCustomersLabel = new JLabel();
		exhibitionLabel = new JLabel();
		presentationLabel = new JLabel();
		privateLabel = new JLabel();
		projectLabel = new JLabel();
		holidayLabel = new JLabel();
		meetingButton = new JXColorSelectionButton();
		businessAppointmentButton = new JXColorSelectionButton();
		callOnCustomersButton = new JXColorSelectionButton();
		exhibitionButton = new JXColorSelectionButton();
		presentationButton = new JXColorSelectionButton();
		privateButton = new JXColorSelectionButton();
		projectButton = new JXColorSelectionButton();
		holidayButton = new JXColorSelectionButton();
		functionsPanel = new JPanel();
		saveButton = new JButton();

		// The title comes from a different bundle than the labels:
		// Modules/Dates/GUI/LanguageStrings rather than DateDialog.
		setTitle(ResourceBundle.getBundle("Modules/Dates/GUI/LanguageStrings")
				.getString("SCHEDULERSETTINGS"));
		// The only place the opening listener is attached. Without it, the buttons keep their
		// default colors and the save listener has empty lists to iterate.
		addInternalFrameListener(new ColorFrameListener(this));
		// Same base name as the static bundle in DateColorUtils; it supplies the panel border,
		// section headings and row label texts below.
		ResourceBundle appellationStringBundle = ResourceBundle
				.getBundle("Modules/Dates/GUI/DateDialog");
		colorSettingsPanel.setBorder(BorderFactory
				.createTitledBorder(appellationStringBundle
						.getString("PANEL_COLORSETTINGS_TEXT")));
		// One row and two equal columns: anniversaryPanel is added first and takes the left cell,
		// and furtherDatesPanel takes the right.
		colorSettingsPanel.setLayout(new GridLayout(1, 2));

		// The buttons get fixed literal texts; the color the user sees is the background that
		// ColorFrameListener sets on open.
		birthdayButton.setText("jXColorSelectionButton1");

		deathButton.setText("jXColorSelectionButton2");

		companyAnniversaryButton.setText("jXColorSelectionButton3");

		clubAnniversaryButton.setText("jXColorSelectionButton4");

		telephoneCallButton.setText("jXColorSelectionButton5");

		noteButton.setText("jXColorSelectionButton6");

		doctorsAppointmentButton.setText("jXColorSelectionButton7");

		// Section headings for the left column: anniversaries, which getAppellationCategory puts
		// in category 0, above simple dates in category 1, each followed by a separator.
		anniversariesLabel.setText(appellationStringBundle
				.getString("LABEL_ANNIVERSARIES_TEXT"));

		simpleDatesLabel.setText(appellationStringBundle
				.getString("LABEL_SIMPLEDATES_TEXT"));

		// Row labels for the left column; each is paired with its button by the baseline groups in
		// the vertical layout.
		birthdayLabel.setText(appellationStringBundle.getString("BIRTHDAY"));

		dayOfDeathLabel.setText(appellationStringBundle.getString("DAYOFDEATH"));

		companyAnniversaryLabel
				.setText(appellationStringBundle.getString("COMPANYANNIVERSARY"));

		clubAnniversaryLabel.setText(appellationStringBundle
				.getString("CLUBANNIVERSARY"));

		telephoneCallLabel.setText(appellationStringBundle
				.getString("TELEPHONECALL"));

		doctorsAppointmentLabel.setText(appellationStringBundle
				.getString("DOCTORSAPPOINTMENT"));

		noteLabel.setText(appellationStringBundle.getString("NOTE"));

		// Horizontal and vertical groups are set separately, and each component placed here
		// appears once in each axis.
		GroupLayout anniversaryPanelLayout = new GroupLayout(anniversaryPanel);
		anniversaryPanel.setLayout(anniversaryPanelLayout);
		// Horizontally, inside container gaps, headings and separators span the full width
		// (default 232, growable without limit). Each block of rows puts a trailing-aligned label
		// column (default 168, growable) beside a button column held at 60 pixels by
		// PREFERRED_SIZE bounds.
		anniversaryPanelLayout.setHorizontalGroup(anniversaryPanelLayout
				.createParallelGroup(GroupLayout.LEADING)
				.add(
						anniversaryPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(
										anniversaryPanelLayout
												.createParallelGroup(
														GroupLayout.LEADING)
												.add(GroupLayout.TRAILING,
														anniversariesLabel,
														GroupLayout.DEFAULT_SIZE,
														232, Short.MAX_VALUE)
												.add(GroupLayout.TRAILING,
														anniversariesSeparator,
														GroupLayout.DEFAULT_SIZE,
														232, Short.MAX_VALUE)
												.add(GroupLayout.TRAILING,
														simpleDatesLabel,
														GroupLayout.DEFAULT_SIZE,
														232, Short.MAX_VALUE)
												.add(GroupLayout.TRAILING,
														simpleDatesSeparator,
														GroupLayout.DEFAULT_SIZE,
														232, Short.MAX_VALUE)
												.add(
														GroupLayout.TRAILING,
														anniversaryPanelLayout
																.createSequentialGroup()
																.add(
																		anniversaryPanelLayout
																				.createParallelGroup(
																						GroupLayout.TRAILING)
																				.add(
																						clubAnniversaryLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE)
																				.add(
																						companyAnniversaryLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE)
																				.add(
																						dayOfDeathLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE)
																				.add(
																						birthdayLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE))
																.addPreferredGap(
																		LayoutStyle.RELATED)
																.add(
																		anniversaryPanelLayout
																				.createParallelGroup(
																						GroupLayout.LEADING)
																				.add(
																						GroupLayout.TRAILING,
																						birthdayButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.add(
																						GroupLayout.TRAILING,
																						deathButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.add(
																						GroupLayout.TRAILING,
																						companyAnniversaryButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.add(
																						GroupLayout.TRAILING,
																						clubAnniversaryButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)))
												.add(
														GroupLayout.TRAILING,
														anniversaryPanelLayout
																.createSequentialGroup()
																.add(
																		anniversaryPanelLayout
																				.createParallelGroup(
																						GroupLayout.TRAILING)
																				.add(
																						noteLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE)
																				.add(
																						doctorsAppointmentLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE)
																				.add(
																						telephoneCallLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE))
																.addPreferredGap(
																		LayoutStyle.RELATED)
																.add(
																		anniversaryPanelLayout
																				.createParallelGroup(
																						GroupLayout.LEADING)
																				.add(
																						GroupLayout.TRAILING,
																						telephoneCallButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.add(
																						GroupLayout.TRAILING,
																						doctorsAppointmentButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.add(
																						GroupLayout.TRAILING,
																						noteButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE))))
								.addContainerGap()));
		// Vertically, rows run top to bottom in the order added here: birthday, death, company and
		// club anniversaries, then telephone call, doctor's appointment and note. Each BASELINE
		// group aligns a 19-pixel-high button with its label's text. The final gap absorbs extra
		// height, so the rows stay packed at the top.
		anniversaryPanelLayout
				.setVerticalGroup(anniversaryPanelLayout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								anniversaryPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(anniversariesLabel)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(anniversariesSeparator,
												GroupLayout.PREFERRED_SIZE,
												2,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(
												anniversaryPanelLayout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(
																birthdayButton,
																GroupLayout.PREFERRED_SIZE,
																19,
																GroupLayout.PREFERRED_SIZE)
														.add(birthdayLabel))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(
												anniversaryPanelLayout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(
																deathButton,
																GroupLayout.PREFERRED_SIZE,
																19,
																GroupLayout.PREFERRED_SIZE)
														.add(dayOfDeathLabel))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(
												anniversaryPanelLayout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(
																companyAnniversaryButton,
																GroupLayout.PREFERRED_SIZE,
																19,
																GroupLayout.PREFERRED_SIZE)
														.add(
																companyAnniversaryLabel))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(
												anniversaryPanelLayout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(
																clubAnniversaryButton,
																GroupLayout.PREFERRED_SIZE,
																19,
																GroupLayout.PREFERRED_SIZE)
														.add(clubAnniversaryLabel))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(simpleDatesLabel)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(simpleDatesSeparator,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(
												anniversaryPanelLayout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(
																telephoneCallButton,
																GroupLayout.PREFERRED_SIZE,
																19,
																GroupLayout.PREFERRED_SIZE)
														.add(telephoneCallLabel))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(
												anniversaryPanelLayout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(
																doctorsAppointmentButton,
																GroupLayout.PREFERRED_SIZE,
																19,
																GroupLayout.PREFERRED_SIZE)
														.add(
																doctorsAppointmentLabel))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(
												anniversaryPanelLayout
														.createParallelGroup(
																GroupLayout.BASELINE)
														.add(
																noteButton,
																GroupLayout.PREFERRED_SIZE,
																19,
																GroupLayout.PREFERRED_SIZE)
														.add(noteLabel))
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		// First add, so the anniversary column fills the left grid cell.
		colorSettingsPanel.add(anniversaryPanel);

		// Heading and row labels for the right column, which holds the eight appellations that
		// getAppellationCategory puts in category 2.
		furtherDatesLabel.setText(appellationStringBundle
				.getString("LABEL_FURHTERDATES_TEXT"));

		meetingLabel.setText(appellationStringBundle.getString("MEETING"));

		businessAppointmentLabel.setText(appellationStringBundle
				.getString("BUSINESSAPPOINTMENT"));

		callOnCustomersLabel.setText(appellationStringBundle
				.getString("CALLONCUSTOMERS"));

		exhibitionLabel.setText(appellationStringBundle.getString("EXHIBITION"));

		presentationLabel.setText(appellationStringBundle
				.getString("PRESENTATION"));

		privateLabel.setText(appellationStringBundle.getString("PRIVATE"));

		projectLabel.setText(appellationStringBundle.getString("PROJECT"));

		holidayLabel.setText(appellationStringBundle.getString("HOLIDAY"));

		meetingButton.setText("jXColorSelectionButton8");

		businessAppointmentButton.setText("jXColorSelectionButton9");

		callOnCustomersButton.setText("jXColorSelectionButton12");

		exhibitionButton.setText("jXColorSelectionButton13");

		presentationButton.setText("jXColorSelectionButton10");

		privateButton.setText("jXColorSelectionButton14");

		projectButton.setText("jXColorSelectionButton11");

		holidayButton.setText("jXColorSelectionButton15");

		// Same structure as the left column, but with a single block of eight rows.
		GroupLayout furtherDatesPanelLayout = new GroupLayout(furtherDatesPanel);
		furtherDatesPanel.setLayout(furtherDatesPanelLayout);
		// Labels default to 168 and grow, buttons stay at 60, and heading and separator span 232
		// or more. Member order inside a parallel group has no effect on position, so listing
		// holiday first does not change the row order.
		furtherDatesPanelLayout.setHorizontalGroup(furtherDatesPanelLayout
				.createParallelGroup(GroupLayout.LEADING).add(
						furtherDatesPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(
										furtherDatesPanelLayout
												.createParallelGroup(
														GroupLayout.LEADING)
												.add(furtherDatesSeparator,
														GroupLayout.DEFAULT_SIZE,
														232, Short.MAX_VALUE)
												.add(furtherDatesLabel,
														GroupLayout.DEFAULT_SIZE,
														232, Short.MAX_VALUE)
												.add(
														GroupLayout.TRAILING,
														furtherDatesPanelLayout
																.createSequentialGroup()
																.add(
																		furtherDatesPanelLayout
																				.createParallelGroup(
																						GroupLayout.TRAILING)
																				.add(
																						holidayLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE)
																				.add(
																						projectLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE)
																				.add(
																						privateLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE)
																				.add(
																						presentationLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE)
																				.add(
																						exhibitionLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE)
																				.add(
																						callOnCustomersLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE)
																				.add(
																						businessAppointmentLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE)
																				.add(
																						meetingLabel,
																						GroupLayout.DEFAULT_SIZE,
																						168,
																						Short.MAX_VALUE))
																.addPreferredGap(
																		LayoutStyle.RELATED)
																.add(
																		furtherDatesPanelLayout
																				.createParallelGroup(
																						GroupLayout.LEADING)
																				.add(
																						GroupLayout.TRAILING,
																						meetingButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.add(
																						GroupLayout.TRAILING,
																						businessAppointmentButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.add(
																						GroupLayout.TRAILING,
																						callOnCustomersButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.add(
																						GroupLayout.TRAILING,
																						exhibitionButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.add(
																						GroupLayout.TRAILING,
																						presentationButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.add(
																						GroupLayout.TRAILING,
																						privateButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.add(
																						GroupLayout.TRAILING,
																						projectButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE)
																				.add(
																						GroupLayout.TRAILING,
																						holidayButton,
																						GroupLayout.PREFERRED_SIZE,
																						60,
																						GroupLayout.PREFERRED_SIZE))))
								.addContainerGap()));
		// On-screen row order comes from this sequence: meeting, business appointment, call on
		// customers, exhibition, presentation, private, project, holiday. At least 14 pixels of
		// gap remain at the bottom.
		furtherDatesPanelLayout.setVerticalGroup(furtherDatesPanelLayout
				.createParallelGroup(GroupLayout.LEADING).add(
						furtherDatesPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(furtherDatesLabel)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(furtherDatesSeparator,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(
										furtherDatesPanelLayout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(
														meetingButton,
														GroupLayout.PREFERRED_SIZE,
														19,
														GroupLayout.PREFERRED_SIZE)
												.add(meetingLabel))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(
										furtherDatesPanelLayout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(
														businessAppointmentButton,
														GroupLayout.PREFERRED_SIZE,
														19,
														GroupLayout.PREFERRED_SIZE)
												.add(businessAppointmentLabel))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(
										furtherDatesPanelLayout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(
														callOnCustomersButton,
														GroupLayout.PREFERRED_SIZE,
														19,
														GroupLayout.PREFERRED_SIZE)
												.add(callOnCustomersLabel))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(
										furtherDatesPanelLayout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(
														exhibitionButton,
														GroupLayout.PREFERRED_SIZE,
														19,
														GroupLayout.PREFERRED_SIZE)
												.add(exhibitionLabel))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(
										furtherDatesPanelLayout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(
														presentationButton,
														GroupLayout.PREFERRED_SIZE,
														19,
														GroupLayout.PREFERRED_SIZE)
												.add(presentationLabel))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(
										furtherDatesPanelLayout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(
														privateButton,
														GroupLayout.PREFERRED_SIZE,
														19,
														GroupLayout.PREFERRED_SIZE)
												.add(privateLabel))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(
										furtherDatesPanelLayout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(
														projectButton,
														GroupLayout.PREFERRED_SIZE,
														19,
														GroupLayout.PREFERRED_SIZE)
												.add(projectLabel))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(
										furtherDatesPanelLayout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(
														holidayButton,
														GroupLayout.PREFERRED_SIZE,
														19,
														GroupLayout.PREFERRED_SIZE)
												.add(holidayLabel))
								.addContainerGap(14, Short.MAX_VALUE)));
		// Second add fills the right grid cell.
		colorSettingsPanel.add(furtherDatesPanel);

		// The global bundle, the same one findKeyForText searches; it supplies the functions
		// border and the save text.
		ResourceBundle globalStringBundle = ResourceBundle
				.getBundle("Tools/GlobalLanguageStrings");

		functionsPanel.setBorder(BorderFactory.createTitledBorder(globalStringBundle
				.getString("FUNCTIONS")));

		// The leading slash makes getResource resolve the image path from the classpath root
		// rather than from this class's package.
		saveButton.setIcon(new ImageIcon(getClass().getResource(
				"/smp1/speichern.png")));
		saveButton.setText(globalStringBundle.getString("SAVE"));
		// Left alignment keeps the icon and text at the start of the 120-pixel-wide button.
		saveButton.setHorizontalAlignment(SwingConstants.LEFT);
		// The listener holds this frame and reads colorButtons, appellationKeys and userId at
		// click time, so it sees whatever the opening listener set.
		saveButton.addActionListener(new SaveButtonListener(this));

		GroupLayout functionsPanelLayout = new GroupLayout(functionsPanel);
		functionsPanel.setLayout(functionsPanelLayout);
		// The save button is fixed at 120 pixels wide; the trailing gap takes any extra width.
		functionsPanelLayout.setHorizontalGroup(functionsPanelLayout
				.createParallelGroup(GroupLayout.LEADING).add(
						functionsPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(saveButton, GroupLayout.PREFERRED_SIZE,
										120, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		// The button sits at the top, and the gap below takes any extra height.
		functionsPanelLayout.setVerticalGroup(functionsPanelLayout
				.createParallelGroup(GroupLayout.LEADING).add(
						functionsPanelLayout.createSequentialGroup().add(
								saveButton).addContainerGap(
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		// The color panel starts at 516 pixels wide and absorbs horizontal growth, while the
		// functions panel keeps its preferred size to its right.
		mainPanelLayout.setHorizontalGroup(mainPanelLayout
				.createParallelGroup(GroupLayout.LEADING).add(
						mainPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.add(colorSettingsPanel,
										GroupLayout.DEFAULT_SIZE, 516,
										Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(functionsPanel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));
		// Both panels are top-aligned at their preferred heights, with at least 15 pixels left
		// below.
		mainPanelLayout
				.setVerticalGroup(mainPanelLayout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								mainPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												mainPanelLayout
														.createParallelGroup(
																GroupLayout.LEADING)
														.add(
																colorSettingsPanel,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.add(
																functionsPanel,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(15, Short.MAX_VALUE)));

		// Wrapping mainPanel in a scroll pane lets the frame shrink below the panels' preferred
		// size without clipping them.
		scrollPane.setViewportView(mainPanel);

		// The scroll pane fills the content pane, starting at 698 by 303 pixels and growing with
		// the frame.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.LEADING).add(
								scrollPane, GroupLayout.DEFAULT_SIZE, 698,
								Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(scrollPane, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE));
		// pack sizes the frame to the layout's preferred size, so the default sizes above decide
		// the initial window size.
		pack();
	}

	/**
	 * Package-private so ColorFrameListener and SaveButtonListener in this package can read and
	 * color the buttons. The fifteen buttons declared here match the fifteen keys from
	 * getDefaultAppellations.
	 */
	JXColorSelectionButton birthdayButton;

	JXColorSelectionButton businessAppointmentButton;

	JXColorSelectionButton callOnCustomersButton;

	JXColorSelectionButton clubAnniversaryButton;

	JXColorSelectionButton companyAnniversaryButton;

	JXColorSelectionButton deathButton;

	JXColorSelectionButton doctorsAppointmentButton;

	JXColorSelectionButton exhibitionButton;

	JXColorSelectionButton holidayButton;

	JXColorSelectionButton meetingButton;

	JXColorSelectionButton noteButton;

	JXColorSelectionButton presentationButton;

	JXColorSelectionButton privateButton;

	JXColorSelectionButton projectButton;

	JXColorSelectionButton telephoneCallButton;

	/**
	 * Labels are only touched inside initComponents, so they stay private.
	 */
	private JLabel anniversariesLabel;

	private JLabel birthdayLabel;

	private JLabel businessAppointmentLabel;

	private JLabel callOnCustomersLabel;

	private JLabel clubAnniversaryLabel;

	private JLabel companyAnniversaryLabel;

	private JLabel dayOfDeathLabel;

	private JLabel doctorsAppointmentLabel;

	private JLabel exhibitionLabel;

	private JLabel furtherDatesLabel;

	private JLabel holidayLabel;

	private JLabel meetingLabel;

	private JLabel noteLabel;

	private JLabel presentationLabel;

	private JLabel privateLabel;

	private JLabel projectLabel;

	private JLabel simpleDatesLabel;

	private JLabel telephoneCallLabel;

	/**
	 * anniversaryPanel and furtherDatesPanel go into colorSettingsPanel's grid; mainPanel holds
	 * colorSettingsPanel and functionsPanel and sits inside scrollPane.
	 */
	private JPanel anniversaryPanel;

	private JPanel mainPanel;

	private JPanel functionsPanel;

	private JPanel furtherDatesPanel;

	private JPanel colorSettingsPanel;

	private JScrollPane scrollPane;

	/**
	 * Each separator sits under a section heading. The anniversary separator is fixed at 2 pixels
	 * high; the other two use their default height.
	 */
	private JSeparator anniversariesSeparator;

	private JSeparator furtherDatesSeparator;

	private JSeparator simpleDatesSeparator;


	/**
	 * Empty body, so a call has no effect on the frame.
	 */
	@Override
	public final void setBold(boolean isHeader) {
		
	}

	/**
	 * Also empty; the caller argument is ignored.
	 */
	@Override
	public final void onSelected(ResultCallback caller) {
	}

	/**
	 * Also empty; the key and value passed in are not stored.
	 */
	@Override
	public final void onResult(String key, Object value) {
	}

}
