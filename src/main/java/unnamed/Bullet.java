package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A moving frame: a marker's shot, or one of a scene's drifting objects. Its position is fixed
 * point (pixels << 8) and it moves at speedX, speedY (fixed point per second). It is done once
 * it has left the stage, or has flown more than range pixels (when range is set).
 */
public final class Bullet {

    /** A reset object drifts left at 12 px a second. */
    private static final int driftSpeed = Game.toFixed(-12);

    public Game game;
    public Frame frame;
    public int x, y;
    public int speedX, speedY;
    /** Where it was launched; range counts from there. */
    public int baseX, baseY;
    public int range;
    /** The y it was launched at; a scene orders its objects by it. */
    public int depth;
    public boolean done;

    public Bullet(Game game)
    {
        this.game = game;
    }

    public void reset()
    {
        done = false;
        range = 0;
        speedX = driftSpeed;
        speedY = 0;
    }

    public void launch(Frame frame, int x, int y)
    {
        this.frame = frame;
        shift(x, x);
        this.y = baseY = depth = y;
        done = false;
    }

    /** Moves to x (fixed point) and counts its range from baseX. */
    public void shift(int x, int baseX)
    {
        this.x = x;
        this.baseX = baseX;
    }

    public void update(long ms)
    {
        x += (int) (speedX * ms / 1000);
        y += (int) (speedY * ms / 1000);
        int px = x >> 8;
        int py = y >> 8;
        done = px + frame.image.getWidth() < 0 || px > game.level.width
            || py + frame.image.getHeight() < 0 || py > 320
            || range > 0 && Math.abs(x - baseX) + Math.abs(y - baseY) > range << 8;
    }

    public void paint(Graphics gfx)
    {
        gfx.drawImage(frame.image, (x >> 8) + frame.offsetX, (y >> 8) + frame.offsetY, Graphics.LEFT | Graphics.TOP);
    }
}
