/*
 * Tests the game's ResourceTable, giving a path and frame count for each id, and SpriteLoader's
 * queued loading of frames by id.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ResourceTableTest {

    @Test
    public void pathAndFrameCountPerId()
    {
        ResourceSet assets = Phone.game().assets;
        assertTrue(assets instanceof ResourceTable);
        assertEquals("/ui/survdist.bin", assets.getPath(1));
        // Id 2 has no path but still has a frame count of 5.
        assertNull(assets.getPath(2));
        assertEquals(4, assets.getFrameCount(1));
        assertEquals(5, assets.getFrameCount(2));
    }

    @Test
    public void loadQueuedGivesTheQueuedFramesInOrderAndEmptiesTheQueue()
    {
        SpriteLoader loader = Phone.game().assets.loader;
        loader.queue(106);
        loader.queue(59);
        Frame[] frames = loader.loadQueued();
        assertEquals(24, frames[0].image.getWidth());
        assertEquals(20, frames[1].image.getHeight());
        // The first call emptied the queue, so a second call returns no frames.
        assertEquals(0, loader.loadQueued().length);
        loader.queue(6);
        // Frame 6 has an x attribute of -1 in the sprite list.
        assertEquals(-1, loader.loadQueued()[0].offsetX);
    }
}
