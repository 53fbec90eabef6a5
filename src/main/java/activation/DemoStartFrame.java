/*
 * Builds the window shown when the license check fails: a left column with demo information, a
 * remaining-start counter and demo, buy and shop buttons, and a right column that first holds the
 * license panel. open() decides whether this window is needed at all, and close() hides the
 * remembered instance and launches the main frame; the licensed path in open(), the demo start and
 * the buy button all end in close(). The static instance field lets listeners and DemoCounter
 * close the window without holding a reference to it.
 */
package activation;

import Control.Bootstrap;
import Control.EditionManager;
import Control.Main;

import app.contacts.AppUtils;
import app.ui.MainFrame;

import Layouts.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings({"serial", "AccessStaticViaInstance"})
public final class DemoStartFrame extends JFrame
{
	private JButton demoButton;
    private JButton buyButton;
    private JButton shopButton;
	private JPanel counterPanel;
	private JLabel counterCaption;
	private JLabel offerLabel;
	private JLabel counterValue;
	private JLabel demoInfoLabel;
	private JPanel infoPanel;
    // Package-visible so DemoStartListener can replace the license panel here with the edition
    // chooser.
    JPanel contentPanel;
	private JPanel mainPanel;
	private SerialInputPanel versionPanel;
	private LicensePanel licensePanel;

	private JButton exitButton;
    // Set by the constructor; stays null when open() skips the window, in which case close() only
    // launches the main frame.
    static private DemoStartFrame instance;
	
	/** Creates and shows the demo start window */
	public DemoStartFrame()
	{
		mainPanel = new JPanel();
		infoPanel = new JPanel();
		offerLabel = new JLabel();
		demoInfoLabel = new JLabel();
		counterPanel = new JPanel();
		counterCaption = new JLabel();
		counterValue = new JLabel();
		demoButton = new JButton();
        buyButton = new JButton();
        shopButton = new JButton();
        contentPanel = new JPanel();
		exitButton = new JButton();

		// Closing the window by its frame button ends the program, whereas the demo and buy
		// buttons lead on to the main frame.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		// One row with two equal columns 20 pixels apart: info column on the left, content column
		// on the right.
		mainPanel.setLayout(new GridLayout(1, 2, 20, 0));

		infoPanel.setBorder(BorderFactory.createEmptyBorder(1, 10, 1, 10));
		VerticalLayout layout;
		infoPanel.setLayout(layout = new VerticalLayout());
		layout.setGap(20);
		offerLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
		offerLabel.setText("Wenn Sie keine Lizenz für die Vollversion besitzen;");
		infoPanel.add(offerLabel);

		demoInfoLabel.setText("<html><b>Demoversion:</b><br>"
			+ " <ul><li>vollkommen unverbindlich testen</li>"
			+ " <li>maximal mögliche Aufrufe: " + DemoCounter.DEMO_TOTAL + "</li>"
			+ " <li>sonst voller Funktionsumfang</li>"
			+ " <li>Daten können aus der Demo- in die Vollversion<br>übernommen werden</li></html>"
				);
		infoPanel.add(demoInfoLabel);

		counterPanel.setPreferredSize(new java.awt.Dimension(200, 30));
		counterCaption.setFont(new java.awt.Font("Tahoma", 1, 12));
		counterCaption.setForeground(new java.awt.Color(255, 51, 51));
		counterCaption.setText("Verbleibende Demo-Starts:");
		counterPanel.add(counterCaption);

		counterValue.setFont(new java.awt.Font("Tahoma", 1, 12));
		counterValue.setForeground(new java.awt.Color(255, 51, 51));
        ResourceBundle bundle = ResourceBundle.getBundle("Trial/SerialInput");
		// Placeholder text from the bundle; it is overwritten with the real remaining count
		// further down once DemoCounter has been asked.
		counterValue.setText(bundle.getString("SerialInput.aufrufeLabel.text"));
		counterPanel.add(counterValue);

		infoPanel.add(counterPanel);

		demoButton.setFont(new java.awt.Font("Tahoma", 1, 14));
		demoButton.setIcon(new ImageIcon(getClass().getResource("/global/demo.png")));
		demoButton.setText("Demo-Version starten");
		demoButton.setHorizontalAlignment(SwingConstants.LEFT);
		demoButton.setMaximumSize(new java.awt.Dimension(100, 60));
		demoButton.setMinimumSize(new java.awt.Dimension(100, 60));
		demoButton.setPreferredSize(new java.awt.Dimension(100, 60));
		demoButton.addActionListener(new DemoStartListener(this));

		infoPanel.add(demoButton);
		
		buyButton.setFont(new java.awt.Font("Tahoma", 1, 14));
		buyButton.setIcon(new ImageIcon(getClass().getResource("/global/kaufen.png")));
		buyButton.setText("Programm kaufen");
		buyButton.setHorizontalAlignment(SwingConstants.LEFT);
		buyButton.setMaximumSize(new java.awt.Dimension(100, 60));
		buyButton.setMinimumSize(new java.awt.Dimension(100, 60));
		buyButton.setPreferredSize(new java.awt.Dimension(100, 60));
		buyButton.addActionListener(new BuyListener(this));

		infoPanel.add(buyButton);
		
		shopButton.setFont(new java.awt.Font("Tahoma", 1, 14));
		shopButton.setIcon(new ImageIcon(getClass().getResource("/global/shop.png")));
		shopButton.setText("Zum Web-Shop");
		shopButton.setHorizontalAlignment(SwingConstants.LEFT);
		shopButton.setMaximumSize(new java.awt.Dimension(100, 60));
		shopButton.setMinimumSize(new java.awt.Dimension(100, 60));
		shopButton.setPreferredSize(new java.awt.Dimension(100, 60));
		shopButton.addActionListener(new ShopListener(this));

		infoPanel.add(shopButton);

		mainPanel.add(infoPanel);

        contentPanel.setLayout(new BorderLayout());
        mainPanel.add(contentPanel);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

		exitButton.setFont(new java.awt.Font("Tahoma", 1, 14));
		exitButton.setIcon(new ImageIcon(getClass().getResource("/ico/exit.png")));
		exitButton.setText("Programm beenden");
		exitButton.setHorizontalAlignment(SwingConstants.LEFT);
		exitButton.addActionListener(new ExitListener(this));
		getContentPane().add(exitButton, BorderLayout.SOUTH);

		// The first pack sizes the components before the 800 by 620 preferred size is set; the
		// second pack further down then sizes the window from that preferred size.
		pack();
		
		setPreferredSize(new Dimension(800, 620));
		// Registers this window so a later close() from a listener or DemoCounter can hide and
		// dispose it.
		instance = this;
		DemoStartFrame self = this;
        ImageIcon icon = Main.getUiHelper().getAppIcon();
			instance.setIconImage(icon.getImage());

		self.setTitle(Main.getRuntimeMode().getProgramName());
		
		// With DEMO_TOTAL 15 and a stored count of 15, 15 - 15 = 0 leaves no starts, so only the
		// demo button is disabled while buy and shop stay usable.
		if (!DemoCounter.hasRemainingStarts()) {
			self.demoButton.setEnabled(false);
		}
		// Shows the same difference, e.g. 15 - 4 = 11 remaining starts.
		self.counterValue.setText(DemoCounter.remainingDemoStarts() + "");
		// Serial input panel for the unlock path, built now but shown only when showVersionPanel
		// swaps it into the left column.
		self.versionPanel = new SerialInputPanel();
		self.licensePanel = new LicensePanel(self);
		self.pack();
		
		self.setLocationRelativeTo(null);
		self.contentPanel.add(self.licensePanel);
		// The splash screen is closed only once the window is fully built, just before it becomes
		// visible.
		Bootstrap.closeSplash();
		demoButton.requestFocus();
        setVisible(true);
	}
	
	// Removes everything from the left column (texts, counter, buttons) and puts the serial input
	// panel there in its place; updateUI is called so the swapped contents are shown.
	protected final void showVersionPanel()
	{
		infoPanel.removeAll();
		infoPanel.add(versionPanel);
        infoPanel.updateUI();
	}
	


    // Shows the start window only for a release build whose runtime mode requires a license and
    // whose license check on the secondary connection fails; a licensed program loads its edition
    // first, and every case except the demo window continues to close(), which launches the main
    // frame.
    public static void open(boolean allowDemo)
    {
        if(Main.isReleaseBuild() && Main.getRuntimeMode().isLicenseRequired())
        {
            boolean isDemo = !AppUtils.checkLicense(Main.getSecondaryConnection());
            if(isDemo)
            {
                new DemoStartFrame();
                return;
            }
            //Version auswählen
            EditionManager.loadEdition();
        }

        close();
	}
    
    // With instance null the hide and dispose steps are skipped and only the main frame is
    // launched; the instance reference is left set after disposing.
    public static void close()
    {
        if(instance != null)
        {
            instance.setVisible(false);
            instance.dispose();
        }

        MainFrame.launch();
    }
}
