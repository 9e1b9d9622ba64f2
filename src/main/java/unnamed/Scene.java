package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The level the characters play on: a 240 px wide stage that resets, updates and paints its
 * characters, and with them their shots. A subclass paints its backdrop around them.
 */
public abstract class Scene {

    public Game game;
    /** The scene's sprite list, read by load(). */
    public String assetPath;
    public SpriteLoader loader;
    public int width = 240;
    /** Pixel lines a subclass sets: where its foreground stands, and where its ground starts. */
    public int baseY, originY;
    public Vector characters = new Vector();

    public Scene(Game game)
    {
        this.game = game;
    }

    /** Reads the sprite list; returns false while it can't be read. */
    public boolean load()
    {
        return loader.read(assetPath);
    }

    public void reset()
    {
        for (int i = 0; i < characters.size(); i++)
        {
            ((Character) characters.elementAt(i)).reset();
        }
    }

    /** tick grows by one each update. */
    public void update(long ms, int tick)
    {
        for (int i = 0; i < characters.size(); i++)
        {
            ((Character) characters.elementAt(i)).update(ms);
        }
    }

    public void paint(Graphics gfx)
    {
        for (int i = 0; i < characters.size(); i++)
        {
            ((Character) characters.elementAt(i)).paint(gfx);
        }
    }
}
