/*
 * Lays out the visible children in one row in container order, with hidden ones taking neither
 * space nor a gap. size serves both preferred and minimum size, summing the widths and taking the
 * largest height.
 */
package Layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Places the visible components side by side, each at its preferred width and at the full height
 * of the container, with a gap between them.
 */
public class HorizontalLayout implements LayoutManager {

    private int gap;

    public HorizontalLayout() {
        this(5);
    }

    public HorizontalLayout(int gap) {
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
                height = Math.max(height, d.height);
                width += d.width;
                count++;
            }
            if (count > 1) {
                // Gaps fall only between visible children, so widths 50, 60 and 70 with gap 5 give
                // 190 plus insets.
                width += (count - 1) * this.gap;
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
            int height = parent.getHeight() - in.top - in.bottom;
            int x = in.left;
            for (Component c : parent.getComponents()) {
                if (!c.isVisible()) {
                    continue;
                }
                // Always uses the preferred width, even when the container is only at minimum size
                // or narrower. Widths are not shrunk, so the row may run past the right inset.
                int w = c.getPreferredSize().width;
                c.setBounds(x, in.top, w, height);
                // The gap is added after every placed child, and the one after the last child is
                // never used.
                x += w + this.gap;
            }
        }
    }
}
