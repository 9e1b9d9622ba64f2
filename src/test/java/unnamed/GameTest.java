/*
 * Tests a new game as a whole. One update moves the player's arm, and four updates leave three
 * shots per raider while the front row scrolls. The HUD boxes must be outlined in white at the
 * corners their layout gives.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameTest {

    @Test
    public void startRunsTheWholeStage()
    {
        Game game = Phone.game();
        PlayerSprite player = (PlayerSprite) game.hero.body;
        Actor2 left = (Actor2) game.level.characters.elementAt(1);
        Actor2 right = (Actor2) game.level.characters.elementAt(2);
        int[] before = Phone.screen(game);
        // The arm centre is read before any update, so the next assertion shows that the first
        // update changes it.
        int arm = player.getArmCenterX();
        game.update(50);
        assertNotEquals(arm, player.getArmCenterX());
        for (int i = 0; i < 3; i++)
        {
            game.update(50);
        }
        // Raiders fire on updates 2, 3 and 4, so four updates leave three shots each.
        assertEquals(3, left.marker.shots.size());
        assertEquals(3, right.marker.shots.size());
        // The front row has scrolled 2 px an update.
        int[] after = Phone.screen(game);
        // Four updates at 2 px each shift the front row 8 px left. Stopping at x < 200 keeps x + 8
        // inside the 240 px row.
        for (int x = 0; x < 200; x++)
        {
            assertEquals(before[278 * 240 + x + 8], after[278 * 240 + x]);
        }
    }

    @Test
    public void hudBoxesAreOutlinedWhereTheLayoutPutsThem()
    {
        int[] screen = Phone.screen(Phone.game());
        int[][] boxes = { HudLayout.LEFT_BOX, HudLayout.MIDDLE_BOX, HudLayout.RIGHT_BOX };
        for (int i = 0; i < boxes.length; i++)
        {
            int[] b = boxes[i];
            // Graphics.drawRect covers width + 1 by height + 1 pixels, so the opposite corner lies
            // at x + width, y + height.
            assertEquals(0xFFFFFF, screen[b[1] * 240 + b[0]]);
            assertEquals(0xFFFFFF, screen[(b[1] + b[3]) * 240 + b[0] + b[2]]);
        }
    }
}
