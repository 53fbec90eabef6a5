/*
 * Shows one club as a split pane: a read-only text pane on the left with the club's venue, and an
 * image view on the right. Callers set the package-private info field and then call showImage and
 * refreshInfo; TeamPreviewDialog does this in that order, after looking the club up through team.
 * The layout code only sets sizes and places the split pane so it fills the panel.
 */
package app.ui2;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;

import org.jdesktop.swingx.JXImageView;

import Tools.NumberParser;
import app.league.model.Club;
import app.league.model.ClubRegistry;

public final class PlayerDetailPanel extends JPanel {

    public PlayerDetailPanel() {
        initComponents();
    }

    /**
     * team is stored before the components are built; the no-argument constructor leaves it null,
     * so a caller using team must use this constructor.
     */
    public PlayerDetailPanel(ClubRegistry team) {

        this.team = team;

        initComponents();
    }

    /**
     * Clears the text when info is null; otherwise it shows info.venue.
     */
    public final void refreshInfo() {

        if (info == null) {
            infoPane.setText("");
        } else {
            infoPane.setText(info.venue);
        }
    }

    public final void showImage(Image image) {

        // The cast accepts null but throws ClassCastException for any Image that is not a
        // BufferedImage.
        this.image = (BufferedImage) image;

        if (this.image == null) {

            try {
                // A null image is passed on as setImageURL(null), and its checked IOException is
                // caught and ignored.
                imageView.setImageURL(null);
            } catch (IOException ex) {

            }

        } else {

            // Before layout the view has a zero width or height, so the image is set unscaled;
            // once the view has been sized, for example at 200x200, that size goes to
            // NumberParser.scaleImage.
            if (imageView.getWidth() == 0 || imageView.getHeight() == 0) {
                imageView.setImage(this.image);
            } else {
                imageView.setImage(NumberParser.scaleImage(imageView.getSize(), this.image));
            }
        }
    }

    private void initComponents() {

        splitPane = new JSplitPane();
        textScroll = new JScrollPane();
        infoPane = new JTextPane();
        imageView = new JXImageView();

        setPreferredSize(new Dimension(300, 200));

        // The divider at 250 pixels sits inside the split pane's 300-pixel preferred width.
        splitPane.setDividerLocation(250);
        splitPane.setPreferredSize(new Dimension(300, 250));

        infoPane.setEditable(false);
        textScroll.setViewportView(infoPane);

        splitPane.setLeftComponent(textScroll);

        imageView.setPreferredSize(new Dimension(200, 200));

        // The explicit 200x200 preferred size set above takes precedence over the 523x270 gaps in
        // this layout.
        GroupLayout jPanel2Layout = new GroupLayout(imageView);
        imageView.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 523, Short.MAX_VALUE)
                );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 270, Short.MAX_VALUE)
                );

        splitPane.setRightComponent(imageView);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                );
    }

    private JSplitPane splitPane;
    private JScrollPane textScroll;
    private JTextPane infoPane;
    /**
     * Holds the last image passed to showImage, or null.
     */
    private Image image;
    private JXImageView imageView;

    /**
     * Set by callers before refreshInfo and showImage; null gives empty text.
     */
    Club info;

    ClubRegistry team;
}
