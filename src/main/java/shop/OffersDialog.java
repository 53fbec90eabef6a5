/*
 * Frame listing the offers for the running program, one OfferPanel per offer separated by lines,
 * inside a scroll pane with an order button below. refreshContent fetches a fresh list, keeps it
 * in offers for OrderListener, and fills offerListPanel. It relies on initContent having created
 * that panel first.
 */
package shop;

import Layouts.VerticalLayout;

import app.ui.ModuleFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import org.jdesktop.swingx.JXPanel;

public class OffersDialog extends ModuleFrame
{
	private JButton orderButton;
    private JLabel messageLabel;
    private JPanel contentPanel;
    private JScrollPane scrollPane;
    private JPanel buttonPanel;

    private JPanel listPanel;
    
    private JXPanel offerListPanel;
    
    /**
     * Set by refreshContent; null after a failed fetch, in which case OrderListener does nothing.
     */
    ArrayList offers;
    
    public OffersDialog()
    {
    	initComponents();
	}

    private void initComponents()
    {
    	messageLabel = new JLabel();
        listPanel = new JPanel();
        contentPanel = new JPanel();
        buttonPanel = new JPanel();
        orderButton = new JButton();
        scrollPane = new JScrollPane();

        messageLabel.setText("jLabel1");

        VerticalLayout verticalLayout = new VerticalLayout();
        verticalLayout.setGap(15);
       
        listPanel.setLayout(verticalLayout);

        contentPanel.setPreferredSize(new Dimension(850, 539));
        contentPanel.setLayout(new BorderLayout());

        buttonPanel.setLayout(new VerticalLayout());

        orderButton.setFont(new Font("Tahoma", Font.BOLD, 14));
        orderButton.setIcon(new ImageIcon(getClass().getResource("/smp1/ok.png"))); // NOI18N
        orderButton.setText("Jetzt bestellen");
        // The listener reads offers at click time, so it always sees the list from the latest
        // refresh.
        orderButton.addActionListener(new OrderListener(this));
        buttonPanel.add(orderButton);

        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        contentPanel.add(scrollPane, BorderLayout.CENTER);

        // The content panel's preferred size of 850 by 539 sets the frame size when pack runs.
        getContentPane().add(contentPanel, BorderLayout.WEST);

        pack();
    }

	@Override
	protected final String getFrameTitle()
	{
		return "Angebote für Erweiterungen & Schulungen";
	}

	@Override
	protected final void setWriteAccess(boolean permission)
	{
		// nicht verwendet
	}

	@Override
	protected final void initContent()
	{
		offerListPanel = new JXPanel(new VerticalLayout(5));
		// Lets the list grow taller than the viewport, so the scroll pane scrolls vertically
		// through many offers.
		offerListPanel.setScrollableTracksViewportHeight(false);
		
		scrollPane.setViewportView(offerListPanel);
	}

	@Override
	protected final void refreshContent()
	{
		// Cleared first so repeated refreshes do not stack duplicate panels. Each fetch also
		// creates new Offer objects, so earlier checkbox and variant choices are dropped.
		offerListPanel.removeAll();
		
		offers = Offer.fetchOffers();
		
		// Null means the fetch failed, while an empty list means the server had no offers; each
		// gets its own message.
		if (offers == null)
		{
			messageLabel.setText("Die Angebote konnten nicht abgerufen werden.");
			
			listPanel.add(messageLabel);
		}
		else if (offers.isEmpty())
		{
			messageLabel.setText("Derzeit sind zu diesem Programm keine Angebote verfügbar.");
			
			listPanel.add(messageLabel);
		}
		else
		{
			Iterator i = offers.iterator();
			
			while (i.hasNext())
			{
				Offer off = (Offer) i.next();

				offerListPanel.add(off.getPanel());
				offerListPanel.add(new JSeparator());
			}
		}
	}
}
