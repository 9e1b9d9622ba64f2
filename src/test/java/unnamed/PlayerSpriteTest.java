/*
 * Tests PlayerSprite through Game's key handling. press holds one game action for a number of
 * updates, releases it, presses FIRE and runs one more update. It then returns the newest shot.
 * The tests check the player's start place, facing and arm centre, the colours it paints, the aim
 * point for each facing, the one-shot limit, and how far the keys can move it.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayerSpriteTest {

    /** Holds the key for that many updates, then fires: returns the newest shot, if any. */
    private static Bullet press(Game game, int action, int updates)
    {
        // getKeyCode gives a key code that getGameAction in keyPressed maps back to the same
        // action.
        game.keyPressed(game.getKeyCode(action));
        for (int i = 0; i < updates; i++)
        {
            game.update(50);
        }
        // The key is released first, so the firing update leaves player.speed at 0 and the player
        // stands still.
        game.keyReleased(game.getKeyCode(action));
        game.keyPressed(game.getKeyCode(Canvas.FIRE));
        game.update(50);
        Vector shots = game.hero.body.marker.shots;
        // addElement appends, so the last element is the newest shot. It may be an older one when
        // fire was refused because the marker was full.
        return shots.isEmpty() ? null : (Bullet) shots.lastElement();
    }

    @Test
    public void startsAtTheBottomFacingUpAndPaintsBodyFacingAndArm()
    {
        Game game = Phone.game();
        PlayerSprite player = (PlayerSprite) game.hero.body;
        assertEquals(120 << 8, player.x);
        assertEquals(240 << 8, player.y);
        // Facing 2 is the UP entry of Game's turn keys, with a heading of 90 degrees.
        assertEquals(2, player.facing);
        assertEquals(player.x + (2 << 8), player.getArmCenterX());
        assertEquals(player.y + (13 << 8), player.getArmCenterY());
        int[] s = Phone.screen(game);
        assertEquals(0x1565C0, s[258 * 240 + 128]); // body
        assertEquals(0xFFA726, s[241 * 240 + 128]); // facing up
        assertEquals(0x0D47A1, s[252 * 240 + 121]); // arm
    }

    @Test
    public void keysTurnAndMoveItUpToTheEdgesAndFireFromItsAimPoint()
    {
        Game game = Phone.game();
        PlayerSprite player = (PlayerSprite) game.hero.body;
        // Game action, facing, aim point from x, y in pixels.
        int[][] aims = { { Canvas.LEFT, 0, 0, 6 }, { Canvas.RIGHT, 1, 16, 6 }, { Canvas.UP, 2, 8, 0 } };
        for (int i = 0; i < aims.length; i++)
        {
            // Each held update moves the player (int) (15360 * 50 / 1000) = 768 in fixed point,
            // which is 3 px. Ten updates move it 30 px.
            Bullet shot = press(game, aims[i][0], 10);
            assertEquals(aims[i][1], player.facing);
            // baseX is the player's x when it fired, plus the aim offset for that facing.
            assertEquals(player.x + (aims[i][2] << 8), shot.baseX);
            assertEquals(player.y + (aims[i][3] << 8), shot.baseY);
        }
        // Up, and only one shot in flight.
        Bullet shot = press(game, Canvas.UP, 0);
        assertEquals(1, player.marker.shots.size());
        // In the same update, Game fires and then level.update moves the shot, so the shot has
        // already risen above its launch y.
        assertTrue(shot.y < shot.baseY);

        int y = player.y;
        // 100 updates move up to 300 px, far enough to reach any edge. Heading left at 180 degrees
        // leaves y unchanged.
        press(game, Canvas.LEFT, 100);
        assertEquals(0, player.x);
        assertEquals(y, player.y);
        press(game, Canvas.RIGHT, 100);
        // The player stops at 224 px, so x + 16 stays on the 240 px stage.
        assertEquals(224 << 8, player.x);
        press(game, Canvas.UP, 100);
        assertEquals(0, player.y);
    }
}
