package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A figure on the stage. Its position is fixed point (pixels << 8); it moves at speed (fixed
 * point per second) along angle (degrees, 0 is right and 90 up), paints its body frame and
 * carries a marker whose shots are updated and painted with it.
 */
public abstract class Character {

    public Game game;
    public int type;
    public int team;
    public int x, y;
    public int width, height;
    public int speed;
    public int angle;
    public boolean solid;
    public Marker marker;

    public Character(Game game, int type, int team)
    {
        this.game = game;
        this.type = type;
        this.team = team;
    }

    /** The frame that paint() draws at x, y. */
    public abstract Frame getBodySprite();

    public void reset()
    {
        marker.reset();
    }

    public void update(long ms)
    {
        int step = (int) (speed * ms / 1000);
        double rad = Math.toRadians(angle);
        x += (int) (step * Math.cos(rad));
        y -= (int) (step * Math.sin(rad));
        marker.update(ms);
    }

    public void paint(Graphics gfx)
    {
        Frame body = getBodySprite();
        gfx.drawImage(body.image, (x >> 8) + body.offsetX, (y >> 8) + body.offsetY, Graphics.LEFT | Graphics.TOP);
        marker.paint(gfx);
    }

    public void setPosition(int fx, int fy)
    {
        x = fx;
        y = fy;
    }

    /** Width of the body frame in pixels. */
    public int width()
    {
        return getBodySprite().image.getWidth();
    }

    public int height()
    {
        return getBodySprite().image.getHeight();
    }
}
