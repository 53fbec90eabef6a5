/*
 * Renders combo box entries so that Locale objects show their display name and every other value,
 * such as the system-setting entry, shows its string form; the panel argument is not stored.
 */
package app.ui.settings;

import java.awt.Component;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

final class LocaleCellRenderer extends DefaultListCellRenderer {
    
    LocaleCellRenderer(GlobalSettingsPanel panel) {}
    
    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof Locale) {
            setText(((Locale)value).getDisplayName());
        } else {
            setText(String.valueOf(value));
        }
        return this;
    }
}
