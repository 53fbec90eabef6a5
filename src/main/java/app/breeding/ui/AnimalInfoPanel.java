/*
 * Shows one animal as a compact card: a bold name header with a sex marker, and below it an HTML
 * text beside the animal's picture. The text lists registry number, dates, age, breed, colour,
 * parents and traits. The constructor builds the components and only then switches the text pane
 * to HTML. Each call to showAnimal rebuilds the whole text and image from the given animal, and
 * null shows a fresh Animal instead.
 */
package app.breeding.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

import org.jdesktop.swingx.JXImageView;

import Tools.util.HtmlBuilder;
import app.animal.AnimalRecords;
import app.animal2.Animal;

public final class AnimalInfoPanel extends JPanel {
    private JXImageView imageView;
    private JLabel sexLabel;
    private JLabel nameLabel;
    private JPanel headerPanel;
    private JPanel bodyPanel;
    private JTextPane detailsPane;
    private JScrollPane scrollPane;

    public AnimalInfoPanel() {
        initComponents();
        // This runs after initComponents because detailsPane only exists once that method has run;
        // without it the markup from HtmlBuilder would show as plain text.
        detailsPane.setContentType("text/html");
    }

    public final void showAnimal(Animal animal) {
        // A null argument is replaced by a fresh Animal, so the rest of the method reads fields
        // without null checks and callers may pass null when nothing is selected.
        if (animal == null) {
            animal = new Animal();
        }
        final String name = animal.getDisplayName();
        nameLabel.setText(name);
        // Category 1 gets the marker (m) and category 2 gets (w). Any other value sets an empty
        // marker, so the marker from the previously shown animal does not remain.
        if (animal.category == 1) {
            sexLabel.setText("(m)");
        } else if (animal.category == 2) {
            sexLabel.setText("(w)");
        } else {
            sexLabel.setText("");
        }

        final HtmlBuilder html = new HtmlBuilder(2);
        html.appendField("Zuchtbuch-Nr.", animal.registrationNumber);
        // The birth label follows a global setting in AnimalRecords: geboren when mammals are
        // kept, geschlüpft otherwise.
        if (AnimalRecords.isMammal()) {
            html.appendDate("geboren", animal.birthDate);
        } else {
            html.appendDate("geschlüpft", animal.birthDate);
        }
        html.appendDate("gestorben", animal.deathDate);
        html.appendDate("gekauft", animal.purchaseDate);
        html.appendDate("abgegeben", animal.surrenderDate);
        html.appendField(" Alter", animal.getAge());
        html.appendField("Rasse", animal.getBreed());
        html.appendField("Farbe", animal.getColor());
        final Animal father = animal.getFather();
        final Animal mother = animal.getMother();
        // The parents heading appears only if at least one parent is known; for non-mammals each
        // parent's nickname follows the name on its own line.
        if (father != null || mother != null) {
            html.appendHeading("Eltern:");
            if (father != null) {
                html.appendTextWithBreak(father.name);
                if (!AnimalRecords.isMammal()) {
                    html.appendTextWithBreak(father.nickname);
                }
            }
            if (mother != null) {
                html.appendTextWithBreak(mother.name);
                if (!AnimalRecords.isMammal()) {
                    html.appendTextWithBreak(mother.nickname);
                }
            }
        }

        html.appendPrefixedText("<u>Merkmale</u>: ", animal.getTraitsText());
        detailsPane.setText(html.toHtml());
        // Puts the caret at the start so the pane shows the beginning of the new text instead of
        // keeping the previous position.
        detailsPane.setCaretPosition(0);
        imageView.setImage(animal.getImage(false));
        imageView.updateUI();
    }

    private void initComponents() {
        bodyPanel = new JPanel();
        scrollPane = new JScrollPane();
        detailsPane = new JTextPane();
        imageView = new JXImageView();
        headerPanel = new JPanel();
        nameLabel = new JLabel();
        sexLabel = new JLabel();
        setLayout(new BorderLayout(0, 5));
        bodyPanel.setLayout(new GridLayout(1, 2));
        // Both scroll bars are off, so text longer than the pane is cut off rather than scrolled;
        // the pane shares the body row equally with the image through the 1x2 grid.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        detailsPane.setEditable(false);
        detailsPane.setOpaque(false);
        scrollPane.setViewportView(detailsPane);
        bodyPanel.add(scrollPane);
        final GroupLayout imageViewLayout = new GroupLayout(imageView);
        imageView.setLayout(imageViewLayout);
        imageViewLayout.setHorizontalGroup(
                imageViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 191, Short.MAX_VALUE)
        );
        imageViewLayout.setVerticalGroup(
                imageViewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 189, Short.MAX_VALUE)
        );
        bodyPanel.add(imageView);
        add(bodyPanel, BorderLayout.CENTER);
        headerPanel.setLayout(new BorderLayout(10, 0));
        nameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        headerPanel.add(nameLabel, BorderLayout.CENTER);
        sexLabel.setFont(new Font("Tahoma", Font.PLAIN, 10));
        headerPanel.add(sexLabel, BorderLayout.WEST);
        add(headerPanel, BorderLayout.PAGE_START);
    }
}
