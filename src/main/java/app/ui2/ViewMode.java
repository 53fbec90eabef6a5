/*
 * Int constants 1 to 3 for DrawingPanel's mode field.
 */
package app.ui2;

public final class ViewMode {

    public static final int NONE = 1;
    public static final int DRAW = 2;
    public static final int ERASE = 3;

    private static final int[] MODE_VALUES = {NONE, DRAW, ERASE};
}
