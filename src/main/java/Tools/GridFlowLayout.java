package Tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Sizes itself as a grid of equal cells, each as wide as the widest component and as tall as the
 * tallest. Layout ignores rows and cols and derives the rows from the container height instead.
 */
public final class GridFlowLayout implements LayoutManager, Serializable {

    // horizontal gap between components (in pixels)
    private int hgap;
    // vertical gap between components (in pixels)
    private int vgap;
    // number of columns used for the size calculations
    private int cols;
    // number of rows used for the size calculations
    private int rows;

    /**
     * With one row, the preferred size puts all components side by side.
     */
    public GridFlowLayout() {
        this(1, 0, 0, 0);
    }
    
    public GridFlowLayout(int hgap, int vgap) {
        this(0, 2, 0, 0);
    }

    /*
     * This is the main constructor.
     */
    private GridFlowLayout(int rows, int cols, int hgap, int vgap) {
        // At least one of rows and cols must be positive, because the size methods divide by cols
        // when rows is 0.
        if ((rows == 0) && (cols == 0)) {
            throw new IllegalArgumentException("rows and cols cannot both be zero");
        }
        this.rows = rows;
        this.cols = cols;

        // gaps are always zero
        hgap = 0;
        vgap = 0;
        this.hgap = hgap;
        this.vgap = vgap;

    }

    public void addLayoutComponent(String str, Component c) {
    }

    public void removeLayoutComponent(Component c) {
    }

    public Dimension preferredLayoutSize(Container target) {
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            Dimension dim = new Dimension(0, 0);
            int nmembers = target.getComponentCount();

            // Get maximum preferred size
            int maxAscent = 0;
            int maxWidth = 0;
            for (int i = 0; i < nmembers; i++) {
                Component m = target.getComponent(i);
                Dimension d = m.getPreferredSize();
                if (maxWidth < d.width) {
                    maxWidth = d.width;
                }
                if (maxAscent < d.height) {
                    maxAscent = d.height;
                }
            }

            // Note: Each column will have the width of the widest component
            // and each row will have the height of the highest component.

            int nrows = rows;
            int ncols = cols;

            // The derived dimension is rounded up. With cols 2 and 5 components, nrows = (5 + 1) /
            // 2 = 3.
            if (nrows > 0) {
                ncols = (nmembers + nrows - 1) / nrows;
            } else {
                nrows = (nmembers + ncols - 1) / ncols;
            }

            // With no components and rows 1, ncols is 0 and only the insets remain.
            dim.width = insets.left + insets.right + ncols * maxWidth + (ncols - 1) * hgap;
            dim.height = insets.top + insets.bottom + nrows * maxAscent + (nrows - 1) * vgap;

            return dim;
        }
    }

    /**
     * Returns the minimum dimensions needed to lay out the components
     * contained in the specified target container.
     * @param target the component which needs to be laid out
     * @return    the minimum dimensions to lay out the
     *                        subcomponents of the specified container
     */
    public Dimension minimumLayoutSize(Container target) {
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            Dimension dim = new Dimension(0, 0);
            int nmembers = target.getComponentCount();

            // Get maximum minimum size
            int maxAscent = 0;
            int maxWidth = 0;
            for (int i = 0; i < nmembers; i++) {
                Component m = target.getComponent(i);
                Dimension d = m.getMinimumSize();
                if (maxWidth < d.width) {
                    maxWidth = d.width;
                }
                if (maxAscent < d.height) {
                    maxAscent = d.height;
                }
            }

            // Note: Each column will have the width of the widest component
            // and each row will have the height of the highest component.

            int nrows = rows;
            int ncols = cols;

            if (nrows > 0) {
                ncols = (nmembers + nrows - 1) / nrows;
            } else {
                nrows = (nmembers + ncols - 1) / ncols;
            }

            dim.width = insets.left + insets.right + ncols * maxWidth + (ncols - 1) * hgap;
            dim.height = insets.top + insets.bottom + nrows * maxAscent + (nrows - 1) * vgap;

            return dim;
        }

    }

    public void layoutContainer(Container target) {
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            int nmembers = target.getComponentCount();

            if (nmembers == 0) {
                return;
            }

            // rows of 30 pixels fill the height, components flow column by column
            int h = target.getHeight();

            // A height of 95 pixels gives 3 rows, and 7 components then need (7 + 2) / 3 = 3
            // columns.
            int rrows = (h / 30);
            int rcols = 0;

            if (rrows > 0) {
                rcols = (nmembers + rrows - 1) / rrows;
            } else {
                rrows = 1;
                rcols = nmembers;
            }

            // xgap is the cell width. With a width of 100, no insets and 3 columns it is 33, and
            // leftGap (100 - 99) / 2 = 0 centers what the integer division leaves over.
            int xextra = (insets.left + insets.right + (rcols - 1) * hgap);
            int xgap = (target.getWidth() - xextra) / rcols;

            int leftGap = ((target.getWidth() - xextra) - xgap * rcols) / 2;

            int yextra = (insets.top + insets.bottom + (rrows - 1) * vgap);
            int ygap = (target.getHeight() - yextra) / rrows;

            int topGap = ((target.getHeight() - yextra) - ygap * rrows) / 2;

            int x = 0;
            x = insets.left + leftGap;

            for (int c = 0; c < rcols; c++) {
                int y = 0;
                y = insets.top + topGap;

                for (int r = 0; r < rrows; r++) {
                    // The component at row r, column c is number r * rcols + c. With 3 columns,
                    // components 0 to 2 fill the first row, and cells past the last component stay
                    // empty.
                    int d = r * rcols + c;
                    if (d < nmembers) {
                        Component m = target.getComponent(d);
                        // Each component gets the full cell width but keeps its preferred height,
                        // at the top of its cell.
                        target.getComponent(d).setBounds(x, y, xgap, m.getPreferredSize().height);
                    }
                    y += ygap + vgap;
                }
                x += xgap + hgap;
            }
        }
    }

    /**
     * Returns a string representation of this
     * <code>GridFlowLayout</code>'s values.
     * @return    a string representation of this layout.
     */
    public String toString() {
        return getClass().getName()
                + "[hgap=" + hgap
                + ",vgap=" + vgap
                + ",rows=" + rows
                + ",cols=" + cols + "]";
    }
}
