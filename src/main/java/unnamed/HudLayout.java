/*
 * Three constant four-number boxes, named left, right and middle.
 */
package unnamed;

public final class HudLayout extends Layout {

    public static final int[] LEFT_BOX = { 9, 6, 22, 7 };
    public static final int[] RIGHT_BOX = { 209, 6, 22, 7 };
    public static final int[] MIDDLE_BOX = { 53, 6, 132, 7 };
    
}
