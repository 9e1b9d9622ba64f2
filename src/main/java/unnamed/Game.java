package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas. It builds the stage, the player and the raiders, loads and resets them, then
 * updates and paints them about every 50 ms. LEFT, RIGHT and UP turn the player and move it that
 * way while held; FIRE fires its marker.
 */
public final class Game extends Canvas implements Runnable {

    /** Game actions that turn the player to facing 0, 1 and 2. */
    private static final int[] turnKeys = { LEFT, RIGHT, UP };
    /** The heading, in degrees, for each facing. */
    private static final int[] turnAngles = { 180, 0, 90 };
    /** Fixed point per second. */
    private static final int walkSpeed = toFixed(60);
    private static final Random rnd = new Random();
    private static int screenWidth = 240;

    public ResourceSet assets;
    public SpriteLoader levelLoader;
    public Scene level;
    public Hero hero;
    public boolean daytime;

    private PlayerSprite player;
    private int tick;
    /** One bit per game action that is held down. */
    private int held;
    private boolean fire;

    public Game()
    {
        setFullScreenMode(true);
        screenWidth = getWidth();

        assets = new ResourceTable();
        assets.loader = new SpriteLoader();
        assets.loader.read("/sprites/game.xml");
        levelLoader = new SpriteLoader();
        levelLoader.read("/sprites/level.xml");

        level = new ForestScene(this);
        hero = new Hero();
        hero.body = player = new PlayerSprite(this);
        level.characters.addElement(player);
        level.characters.addElement(new EdgeRaider(this, 0));
        level.characters.addElement(new EdgeRaider(this, 1));

        while (!level.load())
        {
        }
        level.reset();
    }

    /** Pixels to fixed point. */
    public static int toFixed(int px)
    {
        return px << 8;
    }

    /** A size given for the 240 px stage, in screen pixels. */
    public static int scale(int n)
    {
        return n * screenWidth / 240;
    }

    /** 0 .. n-1. */
    public static int random(int n)
    {
        return rnd.nextInt(n);
    }

    public void run()
    {
        long last = System.currentTimeMillis();
        while (true)
        {
            long now = System.currentTimeMillis();
            update(now - last);
            last = now;
            repaint();
            serviceRepaints();
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }

    public synchronized void update(long ms)
    {
        player.speed = 0;
        for (int i = 0; i < turnKeys.length; i++)
        {
            if ((held & 1 << turnKeys[i]) != 0)
            {
                player.setFacing(i);
                player.angle = turnAngles[i];
                player.speed = walkSpeed;
            }
        }
        if (fire)
        {
            fire = false;
            player.marker.fire();
        }

        level.update(ms, ++tick);

        // A raider is off the stage only after its burst at the far edge: a copy takes its place.
        for (int i = 0; i < level.characters.size(); i++)
        {
            Object c = level.characters.elementAt(i);
            if (c instanceof EdgeRaider)
            {
                EdgeRaider raider = (EdgeRaider) c;
                if (raider.x >> 8 >= level.width || (raider.x >> 8) + raider.width() <= 0)
                {
                    raider = new EdgeRaider(raider);
                    raider.reset();
                    level.characters.setElementAt(raider, i);
                }
            }
        }
    }

    public synchronized void paint(Graphics gfx)
    {
        level.paint(gfx);
        gfx.setColor(0xFFFFFF);
        Layout.outline(gfx, HudLayout.LEFT_BOX);
        Layout.outline(gfx, HudLayout.MIDDLE_BOX);
        Layout.outline(gfx, HudLayout.RIGHT_BOX);
    }

    protected void keyPressed(int keyCode)
    {
        int action = getGameAction(keyCode);
        held |= 1 << action;
        fire |= action == FIRE;
    }

    protected void keyReleased(int keyCode)
    {
        held &= ~(1 << getGameAction(keyCode));
    }
}
