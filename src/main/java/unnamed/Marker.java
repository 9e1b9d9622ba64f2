package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Where a character's shots leave: its owner's x, y plus an offset. A shot uses the game's frame
 * with the id type, heads in direction (0 left, 1 right, 2 up, 3 down) and flies range pixels; at
 * most count shots are in flight at once.
 */
public final class Marker {

    /** Fixed point per second. */
    private static final int shotSpeed = Game.toFixed(120);
    private static final int[] stepX = { -1, 1, 0, 0 };
    private static final int[] stepY = { 0, 0, -1, 1 };

    public int type;
    public int range;
    public int direction;
    public int count;
    public Vector shots = new Vector();

    private Game game;
    private Character owner;
    private int offsetX, offsetY;

    public Marker(Game game, Character owner)
    {
        this.game = game;
        this.owner = owner;
    }

    /** A marker for owner that fires as m does. */
    public Marker(Marker m, Character owner)
    {
        this(m.game, owner);
        type = m.type;
        range = m.range;
        direction = m.direction;
        count = m.count;
        setOffset(m.offsetX, m.offsetY);
    }

    /** Fixed point, from the owner's x, y. */
    public void setOffset(int fx, int fy)
    {
        offsetX = fx;
        offsetY = fy;
    }

    /** Fires one shot, unless count shots are already in flight. */
    public void fire()
    {
        if (shots.size() >= count)
        {
            return;
        }
        game.assets.loader.queue(type);
        Bullet shot = new Bullet(game);
        shot.launch(game.assets.loader.loadQueued()[0], owner.x + offsetX, owner.y + offsetY);
        shot.speedX = shotSpeed * stepX[direction];
        shot.speedY = shotSpeed * stepY[direction];
        shot.range = range;
        shots.addElement(shot);
    }

    public void reset()
    {
        shots.removeAllElements();
    }

    public void update(long ms)
    {
        for (int i = 0; i < shots.size(); i++)
        {
            Bullet shot = (Bullet) shots.elementAt(i);
            shot.update(ms);
            if (shot.done)
            {
                shots.removeElementAt(i--);
            }
        }
    }

    public void paint(Graphics gfx)
    {
        for (int i = 0; i < shots.size(); i++)
        {
            ((Bullet) shots.elementAt(i)).paint(gfx);
        }
    }
}
