package unnamed;

/**
 * A character drawn from one frame that walks along its direction: dir 0 moves left, 1 right,
 * while moveMode is 2. It keeps still in any other mode.
 */
public abstract class Actor2 extends Character {

    /** Sign of the walking speed for each direction. */
    public static final int[] speeds = { -1, 1 };

    public Frame frame;
    public int dir;
    public int moveMode;

    public Actor2(Game game, int type, int dir)
    {
        super(game, type, 0);
        this.dir = dir;
        marker = new Marker(game, this);
    }

    /** A copy of p that shares its frame and fires as its marker does. */
    public Actor2(Actor2 p)
    {
        super(p.game, p.type, p.team);
        frame = p.frame;
        dir = p.dir;
        speed = p.speed;
        marker = new Marker(p.marker, this);
    }

    public Frame getBodySprite()
    {
        return frame;
    }

    public void update(long ms)
    {
        if (moveMode == 2)
        {
            super.update(ms);
        }
        else
        {
            marker.update(ms);
        }
    }

    /** Moves to pixel position (px, py). */
    public void moveTo(int px, int py)
    {
        setPosition(px << 8, py << 8);
    }

    /** Fires one shot through the marker. */
    public void fire()
    {
        marker.fire();
    }
}
