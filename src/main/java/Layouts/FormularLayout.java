/*
 * Lays out a container's children as a two-column form, reading them two at a time by index: the
 * even index is the label and the next odd index is its field, and a trailing odd child becomes a
 * label-only row. preferredLayoutSize and minimumLayoutSize both go through size, which differs
 * only in whether it counts field preferred or minimum widths. size and layoutContainer share
 * rowHeight, so measured and placed row heights agree, and both skip pairs whose label and field
 * are hidden. The child order is therefore the form order.
 */
package Layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Form layout: the components are added in label/field pairs. Each pair forms one row; the label
 * gets the label width, the field the rest of the width. A row is as high as the taller of the
 * two, at least the row height when one is set. Labels are right-aligned unless switched off.
 */
public class FormularLayout implements LayoutManager {

    private int labelWidth = 100;
    /**
     * 0 means no minimum, so the row height then comes only from the components.
     */
    private int rowHeight = 0;
    private int rowGap = 4;
    private int columnGap = 5;
    private boolean autoRightAlignLabels = true;

    public FormularLayout() {
    }

    public final void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }

    public final void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public final void setRowGap(int rowGap) {
        this.rowGap = rowGap;
    }

    /** Whether labels (JLabel in the label column) are aligned to the right, next to their field. */
    public final void setAutoRightAlignLabels(boolean autoRightAlignLabels) {
        this.autoRightAlignLabels = autoRightAlignLabels;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    private int rowHeight(Component label, Component field) {
        // A hidden label counts as 0, but the minimum still applies. For example, minimum 0, label
        // 16 and field 22 give 22, while minimum 25 gives 25.
        int h = Math.max(this.rowHeight, label.isVisible() ? label.getPreferredSize().height : 0);
        if (field != null && field.isVisible()) {
            h = Math.max(h, field.getPreferredSize().height);
        }
        return h;
    }

    private Dimension size(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int n = parent.getComponentCount();
            int width = 0;
            int height = 0;
            int rows = 0;
            for (int i = 0; i < n; i += 2) {
                Component label = parent.getComponent(i);
                Component field = i + 1 < n ? parent.getComponent(i + 1) : null;
                if (!label.isVisible() && (field == null || !field.isVisible())) {
                    continue;
                }
                height += rowHeight(label, field);
                rows++;
                // The field's width counts even when the field is hidden. The label column always
                // counts as labelWidth, never as the label's own size. For example, 100 + 5 +
                // field 150 = 255.
                int fw = field == null ? 0 : (preferred ? field.getPreferredSize() : field.getMinimumSize()).width;
                width = Math.max(width, this.labelWidth + this.columnGap + fw);
            }
            if (rows > 1) {
                // Gaps fall only between counted rows, so three rows add two gaps.
                height += (rows - 1) * this.rowGap;
            }
            return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
        }
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int n = parent.getComponentCount();
            int x = in.left;
            int y = in.top;
            int width = parent.getWidth() - in.left - in.right;
            int fieldX = x + this.labelWidth + this.columnGap;
            // Clamped so that a container narrower than the label column gives fields zero width
            // instead of a negative one.
            int fieldWidth = Math.max(0, width - this.labelWidth - this.columnGap);
            for (int i = 0; i < n; i += 2) {
                Component label = parent.getComponent(i);
                Component field = i + 1 < n ? parent.getComponent(i + 1) : null;
                if (!label.isVisible() && (field == null || !field.isVisible())) {
                    continue;
                }
                int h = rowHeight(label, field);
                // Runs on every layout pass, so while the flag is on it overrides any alignment a
                // caller sets on a JLabel in the label column.
                if (this.autoRightAlignLabels && label instanceof JLabel) {
                    ((JLabel) label).setHorizontalAlignment(SwingConstants.RIGHT);
                }
                label.setBounds(x, y, Math.min(this.labelWidth, width), h);
                if (field != null) {
                    field.setBounds(fieldX, y, fieldWidth, h);
                }
                y += h + this.rowGap;
            }
        }
    }
}
