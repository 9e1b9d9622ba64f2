package unnamed;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/** Sets MicroEmulator's 240 x 320 device up once, so that Image works, and builds the game. */
final class Phone {

    private static boolean on;

    static Game game()
    {
        if (!on)
        {
            Headless.main(new String[] { "--resizableDevice", "240", "320" });
            on = true;
        }
        return new Game();
    }

    /** The game painted into a 240 x 320 image: one RGB value per pixel, row by row. */
    static int[] screen(Game game)
    {
        Image image = Image.createImage(240, 320);
        game.paint(image.getGraphics());
        int[] rgb = new int[240 * 320];
        image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        for (int i = 0; i < rgb.length; i++)
        {
            rgb[i] &= 0xFFFFFF;
        }
        return rgb;
    }
}
