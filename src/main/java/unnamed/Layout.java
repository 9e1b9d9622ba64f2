package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the screen layouts. A box is {x, y, width, height} in pixels.
 */
public abstract class Layout {

    public static void outline(Graphics gfx, int[] box)
    {
        gfx.drawRect(box[0], box[1], box[2], box[3]);
    }
}
