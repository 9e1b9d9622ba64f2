package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: shows its canvas and sets its loop going.
 */
public final class GameMidlet extends MIDlet {

    private Game game;

    protected void startApp()
    {
        if (game == null)
        {
            game = new Game();
            new Thread(game).start();
        }
        Display.getDisplay(this).setCurrent(game);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }
}
