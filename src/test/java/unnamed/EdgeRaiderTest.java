/*
 * Tests EdgeRaider through the game's characters 1 and 2, stepping a raider in 50 ms updates and
 * recording each update on which its marker's shot count grows. It checks where a shot leaves and
 * which way it flies, the firing record of both raiders, that a copy of a reset raider repeats
 * that record, and that Game.update replaces a raider that has left the stage.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class EdgeRaiderTest {

    /** The updates, 50 ms apart, on which the raider fires, each with its x in pixels. */
    private static String shots(EdgeRaider raider)
    {
        String fired = "";
        // inFlight holds the previous update's shot count, and 85 updates cover 4.25 s.
        for (int i = 1, inFlight = 0; i <= 85; i++)
        {
            raider.update(50);
            // The count also falls when Marker.update drops finished shots, so only a rise since
            // the last update marks a new shot.
            if (raider.marker.shots.size() > inFlight)
            {
                fired += " " + i + "@" + (raider.x >> 8);
            }
            inFlight = raider.marker.shots.size();
        }
        return fired;
    }

    @Test
    public void firesABurstOnScreenAndAgainAtTheFarEdge()
    {
        Game game = Phone.game();
        EdgeRaider left = (EdgeRaider) game.level.characters.elementAt(1);
        EdgeRaider right = (EdgeRaider) game.level.characters.elementAt(2);
        // The first shot comes on the second update, so two updates are needed before elementAt(0)
        // exists.
        left.update(50);
        left.update(50);
        Bullet shot = (Bullet) left.marker.shots.elementAt(0);
        assertEquals(left.x + (12 << 8), shot.baseX);
        assertEquals(left.y + (6 << 8), shot.baseY);
        // Screen y grows downward, so a positive speedY means the shot flies down.
        assertTrue(shot.speedY > 0);

        left.reset();
        String fired = shots(left);
        // The left raider fires on updates 2 to 4 near 105 px, moving left, and again on 74 to 76
        // just past the left edge. The right raider does the same moving right, ending near 220
        // px.
        assertEquals(" 2@107 3@105 4@104 74@-1 75@-3 76@-4", fired);
        assertEquals(" 2@113 3@114 4@116 72@218 73@219 74@221", shots(right));

        left.reset();
        EdgeRaider copy = new EdgeRaider(left);
        copy.reset();
        assertEquals(fired, shots(copy));
    }

    @Test
    public void aRaiderThatLeftTheStageIsReplacedByACopy()
    {
        Game game = Phone.game();
        EdgeRaider raider = (EdgeRaider) game.level.characters.elementAt(1);
        // The loop stops once slot 1 holds another object, or after 200 updates (10 s).
        for (int i = 0; i < 200 && game.level.characters.elementAt(1) == raider; i++)
        {
            game.update(50);
        }
        // This is Game.update's left-edge test: the right edge of the old raider is at or before
        // pixel 0.
        assertTrue((raider.x >> 8) + raider.width() <= 0);
        EdgeRaider copy = (EdgeRaider) game.level.characters.elementAt(1);
        assertNotSame(raider, copy);
        assertSame(raider.frame, copy.frame);
        assertEquals(110 << 8, copy.x);
    }
}
