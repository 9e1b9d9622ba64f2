package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One sprite frame: its image and where it is drawn, in pixels, from its owner's position.
 */
public final class Frame {

    public Image image;
    public int offsetX;
    public int offsetY;
}
