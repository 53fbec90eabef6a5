/*
 * Arranges every child, visible or not, in equally sized cells, filling each column downward
 * before moving right. grid turns the configured rows and columns into the actual shape and is
 * shared by the size methods and layoutContainer, so both use the same shape. The size methods
 * multiply the largest child size by the cell counts and add gaps, while layoutContainer divides
 * the available space instead. The default constructor gives one column with as many rows as there
 * are children.
 */
package Layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A grid of equal cells that is filled column by column: the first rows entries go down the
 * first column, the next ones down the second. With rows set, the column count follows from the
 * number of components; else with columns set, the row count does.
 */
public class GridLayoutVertical implements LayoutManager {

    private int rows;
    private int columns;
    private int hgap;
    private int vgap;

    public GridLayoutVertical() {
        this(0, 1, 0, 0);
    }

    public GridLayoutVertical(int rows, int columns, int hgap, int vgap) {
        this.rows = rows;
        this.columns = columns;
        this.hgap = hgap;
        this.vgap = vgap;
    }

    public final void setRows(int rows) {
        this.rows = rows;
    }

    public final void setColumns(int columns) {
        this.columns = columns;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    /** {rows, columns} for n components. */
    private int[] grid(int n) {
        int r = this.rows;
        int c = this.columns;
        if (r > 0) {
            // Rows win when set, using ceiling division: 3 rows and 7 children give (7 + 2) / 3 =
            // 3 columns. There is at least one column even with no children.
            c = Math.max(1, (n + r - 1) / r);
        } else {
            c = Math.max(1, c);
            // Columns below 1 count as 1, so 0 rows and 0 columns still yield a single column.
            r = Math.max(1, (n + c - 1) / c);
        }
        return new int[] { r, c };
    }

    private Dimension size(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int n = parent.getComponentCount();
            int[] g = grid(n);
            int w = 0;
            int h = 0;
            for (Component c : parent.getComponents()) {
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                w = Math.max(w, d.width);
                h = Math.max(h, d.height);
            }
            return new Dimension(in.left + in.right + g[1] * w + (g[1] - 1) * this.hgap,
                    in.top + in.bottom + g[0] * h + (g[0] - 1) * this.vgap);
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
            if (n == 0) {
                return;
            }
            int[] g = grid(n);
            int width = parent.getWidth() - in.left - in.right;
            int height = parent.getHeight() - in.top - in.bottom;
            // Integer division drops the remainder, so a few pixels may stay empty at the right or
            // bottom edge.
            int cw = (width - (g[1] - 1) * this.hgap) / g[1];
            int ch = (height - (g[0] - 1) * this.vgap) / g[0];
            if (this.rows > 0) {
                int pref = 0;
                for (Component c : parent.getComponents()) {
                    pref = Math.max(pref, c.getPreferredSize().height);
                }
                // With fixed rows, cells are no taller than the tallest preferred height, so extra
                // height stays empty below the grid.
                ch = Math.min(ch, pref);
            }
            for (int i = 0; i < n; i++) {
                // Column-major index: with 3 rows, child 4 goes to column 1, row 1.
                int col = i / g[0];
                int row = i % g[0];
                parent.getComponent(i).setBounds(in.left + col * (cw + this.hgap), in.top + row * (ch + this.vgap), cw, ch);
            }
        }
    }
}
