package unnamed;

/**
 * Raider that crosses the stage horizontally. Once it is on screen it fires
 * a burst of three shots, keeps moving until it reaches the far edge and
 * fires a second burst of three there.
 */
public final class EdgeRaider extends Actor2 {

    /**
     * Counts ms inside a burst. Each burst starts at 50, so its first shot fires on the next
     * update and the next two follow 50 ms apart.
     */
    private int timer;
    /** 0=enter, 1=first burst, 2=cross, 3=second burst. */
    private int phase;
    /** Number of shots fired in the current burst. */
    private int shotCount;
    /**
     * Fixed point; x is read as x >> 8 pixels. The base step is scaled by speeds[dir] for this
     * direction.
     */
    private static final int stepSize = Game.toFixed(30);
    
    
    public EdgeRaider(Game game, int dir) 
    {
        super(game, 17, dir);
        
        if (dir == 0) 
        {
            game.assets.loader.queue(105);
        } 
        else 
        {
            game.assets.loader.queue(106);
        }

        frame = game.assets.loader.loadQueued()[0];

        marker.type = 6;
        marker.range = Game.scale(21);
        // The offset is in fixed point (pixels << 8) and points at the centre of the frame.
        marker.setOffset(width() / 2 << 8, height() / 2 << 8);
        marker.direction = 3;
        marker.count = 4;

        speed = stepSize * speeds[dir];
    }
    
    public EdgeRaider(EdgeRaider p)
    {
        super(p);
    }

    public final void reset() 
    {
        super.reset();
        moveTo(game.level.width - (game.level.width / 2) - Game.scale(10), Game.scale(20));
        moveMode = 2;
        timer = 0;
        phase = 0;
    }

    public final void update(long ms) 
    {
        super.update(ms);

        switch (phase) 
        {
            case 0:
            {
                // Wait until the raider has come far enough onto the screen,
                // then start the first burst right away.
                if (dir == 0) 
                {
                    // dir 0 moves left from the right side. This triggers once the left edge is
                    // within 240 - width/2, so half the sprite is visible on the 240 px stage.
                    if (x >> 8 <= 240 - width() / 2) 
                    {
                        timer = 50;
                        shotCount = 0;
                        phase++;
                    }
                } 
                else 
                {
                    // The other direction enters from the left. This triggers once no more than
                    // half the width is off the left edge.
                    if (x >> 8 >= -width() / 2) 
                    {
                        timer = 50;
                        shotCount = 0;
                        phase++;
                    }
                }
                break;
            }
            case 1:
            {
                // Fire one shot every 50 ms until three have been fired.
                timer += ms;
                if (timer >= 50) 
                {
                    fire();
                    timer = 0;
                    shotCount++;
                    if (shotCount >= 3) 
                    {
                        // Phase 2 starts straight after the third shot, with no pause.
                        phase++;
                    }
                }
                break;
            }
            case 2:
            {
                // Keep crossing until the opposite edge is reached.
                if (dir == 0) 
                {
                    // moving toward the left edge
                    if (x >> 8 <= 0) 
                    {
                        timer = 50;
                        shotCount = 0;
                        phase++;
                    }
                } 
                else 
                {
                    // moving toward the right edge
                    if (x >> 8 >= 240 - width()) 
                    {
                        timer = 50;
                        shotCount = 0;
                        phase++;
                    }
                }
                break;
            }
            case 3:
                timer += ms;
                if (timer >= 50) 
                {
                    fire();
                    timer = 0;
                    shotCount++;
                    if (shotCount >= 3) 
                    {
                        // Phase 4 matches no case, so after the second burst only super.update
                        // runs.
                        phase++;
                    }
                }
        }
    }
}
