/*
 * A bordered two-line panel for one employee in the schedule's left column, with the short code in
 * bold above the name. A mouse adapter opens the employee editor when the panel is double-clicked.
 */
package app.schedule;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.model.employee.Employee;

public final class ResourceRow extends JPanel {

    /** Creates new form ResourceRow */
    public ResourceRow() {
        setBorder(BorderFactory.createEtchedBorder());
        addMouseListener(new ResourceRowMouseAdapter(this));
        setLayout(new GridLayout(2, 1));
        codeLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        codeLabel.setText("Kürzel");
        add(codeLabel);
        nameLabel.setText("Name");
        add(nameLabel);
    }

    private JLabel codeLabel = new JLabel();
    private JLabel nameLabel = new JLabel();
    /**
     * Package-visible so the mouse adapter can pass it to the editor. It is null until setResource
     * is called, and setResource needs a non-null employee because it reads its fields at once.
     */
    Employee resource;

    public void setResource(Employee resource) {
        this.resource = resource;
        codeLabel.setText(this.resource.shortCode);
        nameLabel.setText(this.resource.name);
    }


}
