/*
 * Window showing read-only diagnostic text: program name, version, a blank line and then the text
 * built from the given LineBuilder, with a text popup menu attached to the pane. Its one tool bar
 * button starts the network setup through NetworkSetupListener and is hidden when no server is
 * configured. Closing the window ends the program.
 */
package activation;

import Control.Main;

import Tools.widget.TextPopupMenu;

import app.text.LineBuilder;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public final class DiagnosticFrame extends JFrame
{
	private JButton networkSetupButton;
    private JTextPane infoPane;
    private JScrollPane scrollPane;
	private JToolBar toolBar;


	public DiagnosticFrame(LineBuilder fields)
	{
		scrollPane = new JScrollPane();
		infoPane = new JTextPane();
		toolBar = new JToolBar();
		networkSetupButton = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("Diagnose");
		infoPane.setEditable(false);
		infoPane.setFont(new java.awt.Font("Dialog", 0, 12));
		scrollPane.setViewportView(infoPane);

		getContentPane().add(scrollPane, BorderLayout.CENTER);

		toolBar.setRollover(true);

		networkSetupButton.setText("Netzwerk-Einrichtung anpassen");
		networkSetupButton.setFocusable(false);
		networkSetupButton.setHorizontalTextPosition(SwingConstants.CENTER);
		networkSetupButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		networkSetupButton.addActionListener(new NetworkSetupListener(this));
		toolBar.add(networkSetupButton);

		getContentPane().add(toolBar, BorderLayout.PAGE_END);

		pack();

		// Set after pack, so a smaller packed window is grown to at least 640 by 480.
		setMinimumSize(new Dimension(640, 480));
		setLocationRelativeTo(null);

		// The header is built first, e.g. the program name, then "Version " and the version, then
		// an empty line, before fields.build() adds the rest.
		StringBuilder text = new StringBuilder();
		text.append(Main.getRuntimeMode().getProgramName());
		text.append("\nVersion ");
		text.append(Main.getRuntimeMode().getVersion());
		text.append("\n\n");
		text.append(fields.build());

		TextPopupMenu.attachPopupMenu(infoPane);
		infoPane.setText(text.toString());
		setIconImage(Main.getUiHelper().getAppIcon().getImage());

		if(!Main.isServerConfigured())
			networkSetupButton.setVisible(false);
	}
}
