/*
 * Tests ForestScene through a game built by Phone, reading private scene fields by reflection. It
 * checks that load needs several calls, which colours each painted layer leaves on the screen, how
 * the hills follow the hero, and that neighbouring front slots differ. It also checks that a
 * drifting object that leaves the stage comes back, and that ObjectPool refuses objects past its
 * capacity.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

public class ForestSceneTest {

    private static Object field(Object scene, String name) throws Exception
    {
        // getDeclaredField throws when ForestScene has no field of that name. setAccessible lets
        // the test read it even though it is private.
        Field f = ForestScene.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(scene);
    }

    @Test
    public void loadTakesItsStepsThenPaintsEveryLayerBackToFront()
    {
        Game game = Phone.game();
        // The game loaded its level once already: a later load starts over.
        for (int step = 0; step < 4; step++)
        {
            assertFalse(game.level.load());
        }
        assertTrue(game.level.load());
        game.level.reset();
        // A pixel is at row * 240 + column. For example, s[35 * 240 + 5] is column 5 of row 35.
        int[] s = Phone.screen(game);
        assertEquals(0x4A90D9, s[35 * 240 + 5]);   // sky tile
        assertEquals(0x73B4F1, s[100 * 240 + 5]);  // colour band
        assertEquals(0x9C7A4A, s[193 * 240 + 5]);  // ground tile
        assertEquals(0x2E7D32, s[220 * 240 + 5]);  // bush top row
        assertEquals(0x1F5E1F, s[240 * 240 + 5]);  // bush fill
        assertEquals(0x1565C0, s[258 * 240 + 128]); // the player, in front of the bushes
        assertEquals(0x8A5A2B, s[318 * 240 + 5]);  // fence
        // The hills end at the hero's right edge (120 + 16) and follow it.
        assertEquals(0x558B2F, s[305 * 240 + 134]);
        assertEquals(0x8A5A2B, s[305 * 240 + 136]);
        // Only x changes. The update lets the scene follow the move before the screen is painted
        // again.
        game.hero.body.setPosition(200 << 8, game.hero.body.y);
        game.update(50);
        s = Phone.screen(game);
        assertEquals(0x558B2F, s[305 * 240 + 212]);
        assertEquals(0x8A5A2B, s[305 * 240 + 214]);
    }

    @Test
    public void aFrontSlotThatScrollsOffDiffersFromItsNeighbour()
    {
        Game game = Phone.game();
        // 9 slots of 32 px, 2 px an update: after 144 updates every slot has been refilled.
        for (int i = 0; i < 144; i++)
        {
            game.update(50);
        }
        int[] s = Phone.screen(game);
        // x runs 16, 48, ..., 176, so each of six slot pairs is compared with its right neighbour
        // while x + 32 stays on the 240 px stage.
        for (int x = 16; x + 32 < 240; x += 32)
        {
            // Only the taller front frame reaches row 278.
            assertNotEquals(s[278 * 240 + x] == 0x2F6A24, s[278 * 240 + x + 32] == 0x2F6A24);
        }
    }

    @Test
    public void objectsDriftAndDoneOnesComeBackThroughThePool() throws Exception
    {
        Game game = Phone.game();
        Frame[] sprites = (Frame[]) field(game.level, "sprites");
        // The frames must be ordered by strictly falling area (width * height).
        for (int i = 1; i < sprites.length; i++)
        {
            int before = sprites[i - 1].image.getWidth() * sprites[i - 1].image.getHeight();
            assertTrue(before > sprites[i].image.getWidth() * sprites[i].image.getHeight());
        }
        Vector objects = (Vector) field(game.level, "objects");
        assertEquals(9, objects.size());
        // At Bullet's reset drift of -12 px/s, one 50 ms update changes x by (int) (-3072 * 50 /
        // 1000) = -153 in fixed point.
        Bullet moving = (Bullet) objects.elementAt(1);
        int x = moving.x;
        Bullet gone = (Bullet) objects.elementAt(0);
        // Moving the object to -100 px, with baseX kept, leaves it off the left edge for any frame
        // narrower than 100 px, so its next update marks it done.
        gone.shift(-100 << 8, gone.baseX);
        game.update(50);
        assertTrue(moving.x < x);
        assertEquals(9, objects.size());
        assertTrue(objects.contains(gone));
        assertFalse(gone.done);
        // After one update the same object is back in the list of nine, no longer done, and on the
        // stage.
        assertTrue(gone.x >= 0);
    }

    @Test
    public void aFullPoolRefusesAnObject()
    {
        ObjectPool pool = new ObjectPool(1);
        Object kept = new Object();
        assertNull(pool.obtain());
        assertTrue(pool.release(kept));
        // With capacity 1, a second release is refused, and the pool keeps only the first object.
        assertFalse(pool.release(new Object()));
        assertSame(kept, pool.obtain());
        assertNull(pool.obtain());
    }
}
