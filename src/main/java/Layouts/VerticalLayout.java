/*
 * Lays out the visible children in one column in container order, with hidden ones taking neither
 * space nor a gap. size serves both preferred and minimum size, summing the heights and taking the
 * largest width.
 */
package Layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Places the visible components one below the other, each at its preferred height and at the
 * full width of the container, with a gap between them.
 */
public class VerticalLayout implements LayoutManager {

    private int gap;

    public VerticalLayout() {
        this(2);
    }

    public VerticalLayout(int gap) {
        this.gap = gap;
    }

    public final void setGap(int gap) {
        this.gap = gap;
    }

    public final int getGap() {
        return this.gap;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    private Dimension size(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int width = 0;
            int height = 0;
            int count = 0;
            for (Component c : parent.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height;
                count++;
            }
            if (count > 1) {
                // Gaps fall only between visible children, so heights 20 and 30 with gap 2 give 52
                // plus insets.
                height += (count - 1) * this.gap;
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
            int width = parent.getWidth() - in.left - in.right;
            int y = in.top;
            for (Component c : parent.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                // Always uses the preferred height, so in a container shorter than the sum, the
                // lower children extend past the bottom inset.
                int h = c.getPreferredSize().height;
                c.setBounds(in.left, y, width, h);
                // The gap is added after every placed child, and the one after the last child is
                // never used.
                y += h + this.gap;
            }
        }
    }
}
