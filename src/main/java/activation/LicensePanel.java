/*
 * Right-hand column of the start window for users who already hold a license: three blocks, each a
 * caption above a large button, for importing a backup, unlocking with a serial number and setting
 * up the network version. The buttons pass their work to BackupListener, UnlockListener and
 * NetworkListener; only UnlockListener uses the stored parent frame, to swap in the serial input
 * panel. The network block follows Main.isServerConfigured(): with a server, the button offers
 * change or deactivation and the active label shows; without one, the label is hidden.
 */
package activation;

import Control.Main;

import Layouts.VerticalLayout;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class LicensePanel extends JPanel
{
	/**
	 * Package-visible so UnlockListener can reach the start frame's showVersionPanel; it is
	 * assigned only near the end of the constructor, which works because the listeners read it on
	 * a click, not when they are created.
	 */
	DemoStartFrame parent;
	private JButton backupButton;
	private JButton unlockButton;
	private JButton networkButton;
	private JLabel backupCaption;
	private JLabel unlockCaption;
	private JLabel networkCaption;
	private JLabel networkActiveLabel;
	private JPanel backupPanel;
	private JPanel unlockPanel;
	private JPanel networkPanel;
	private JLabel introLabel;


	public LicensePanel(DemoStartFrame parent)
	{
		introLabel = new JLabel();
		backupPanel = new JPanel();
		backupButton = new JButton();
		backupCaption = new JLabel();
		unlockPanel = new JPanel();
		unlockButton = new JButton();
		unlockCaption = new JLabel();
		networkPanel = new JPanel();
		networkButton = new JButton();
		networkCaption = new JLabel();
		networkActiveLabel = new JLabel();

		VerticalLayout layout;
		this.setLayout(layout = new VerticalLayout());
		// Stacks the intro label and the three blocks from top to bottom, 10 pixels apart.
		layout.setGap(10);
		introLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
		introLabel.setText("<html>Wenn Sie bereits eine Lizenz für die Vollversion<br>besitzen:</html>");

		this.add(introLabel);

		// Each block follows the same pattern: a 10-pixel empty border, a BorderLayout with a
		// 10-pixel vertical gap, the caption at PAGE_START and the button in CENTER.
		backupPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		backupPanel.setLayout(new BorderLayout(0, 10));

		backupButton.setFont(new java.awt.Font("Tahoma", 1, 14));
		backupButton.setIcon(new ImageIcon(getClass().getResource("/global/backup.png")));
		backupButton.setText("Backup einlesen");
		backupButton.setHorizontalAlignment(SwingConstants.LEFT);
		backupButton.setMinimumSize(new java.awt.Dimension(100, 50));
		backupButton.setPreferredSize(new java.awt.Dimension(100, 60));
		backupButton.addActionListener(new BackupListener(this));
		backupPanel.add(backupButton, BorderLayout.CENTER);

		backupCaption.setText("<html><b>Vorhandenes Backup einlesen</b><br>"
			+ " Falls Sie das Programm bereits besitzen und ein Backup erstellt haben,"
			+ " können Sie dieses hier direkt einlesen.<br>"
			+ " <b>Eine erneute Freischaltung ist dann nicht nötig.</b></html>");
		backupPanel.add(backupCaption, BorderLayout.PAGE_START);

		this.add(backupPanel);

		unlockPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		unlockPanel.setLayout(new BorderLayout(0, 10));
		unlockButton.setFont(new java.awt.Font("Tahoma", 1, 14));
		unlockButton.setIcon(new ImageIcon(getClass().getResource("/global/freischalten.png")));
		unlockButton.setText("Vollversion freischalten");
		unlockButton.setHorizontalAlignment(SwingConstants.LEFT);
		unlockButton.setMinimumSize(new java.awt.Dimension(100, 50));
		unlockButton.setPreferredSize(new java.awt.Dimension(100, 60));
		unlockButton.addActionListener(new UnlockListener(this));

		unlockPanel.add(unlockButton, BorderLayout.CENTER);

		unlockCaption.setText("<html><b>Programm freischalten</b> <br>"
			+ "Geben Sie hier Ihre erworbene persönliche Seriennummer ein, um die Software zur Vollversion"
			+ " freizuschalten. Ihre Daten aus der Demoversion bleiben erhalten. </html>  ");
		unlockPanel.add(unlockCaption, BorderLayout.PAGE_START);

		this.add(unlockPanel);

		networkPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		networkPanel.setLayout(new BorderLayout(0, 10));

		networkButton.setFont(new java.awt.Font("Tahoma", 1, 14));
		networkButton.setIcon(
			new ImageIcon(getClass().getResource("/global/netzwerk.png")));
		networkButton.setText("Netzwerkversion einrichten");
		networkButton.setHorizontalAlignment(SwingConstants.LEFT);
		networkButton.setMinimumSize(new java.awt.Dimension(100, 50));
		networkButton.setPreferredSize(new java.awt.Dimension(100, 60));
		networkButton.addActionListener(new NetworkListener(this));

		networkPanel.add(networkButton, BorderLayout.CENTER);

		networkCaption.setText("<html><b>Netzwerkversion einrichten</b><br>"
			+ " Wenn Sie eine Lizenz für die Netzwerkversion besitzen, können Sie"
			+ " diese hier einrichten</html>");
		networkPanel.add(networkCaption, BorderLayout.PAGE_START);

		networkActiveLabel.setFont(new java.awt.Font("Dialog", 1, 12));
		networkActiveLabel.setIcon(new ImageIcon(getClass().getResource("/ico/ok24.png")));
		networkActiveLabel.setText("Netzwerkversion ist aktiv");
		// The active label is always added under the network button; only its visibility, set
		// below, decides whether it shows.
		networkPanel.add(networkActiveLabel, BorderLayout.SOUTH);

		this.add(networkPanel);
		
		this.parent = parent;
		// A configured server changes the button text and keeps the active label visible;
		// otherwise the label is hidden and the button keeps its setup text.
		if (Main.isServerConfigured()) {
			networkButton.setText("Netzwerkversion ändern / deaktivieren");
		}
		else {
			networkActiveLabel.setVisible(false);
		}
	}

	
}
