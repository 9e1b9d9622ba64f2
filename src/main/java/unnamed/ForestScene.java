/*
 * Draws and animates a layered scrolling background whose images are loaded step by step. load()
 * must be called repeatedly: it returns false until its steps are done (step 0 repeats while
 * super.load() fails) and then true once. It creates the objects list and sprites, so it has to
 * finish before reset(), update() or paint() run. update() moves each layer left at its own rate
 * and keeps up to nine drifting Bullet objects alive through a pool. paint() draws back to front:
 * sky, clouds, drifting objects, bushes, the base scene, fence, front row and hills.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Alpine background with scrolling parallax layers (clouds, bushes, fence,
 * front row and hills) and a pool of drifting sprite objects drawn
 * between the clouds and the bushes.
 */
public final class ForestScene extends Scene {

    /**
     * Loader ids of the drifting sprites; their count sets the number of tiers in spawnObject.
     */
    private static final int[] SPRITE_IDS = {9, 10, 11, 12, 13, 14};

    // Object sprites, sorted largest first
    private Frame[] sprites;

    private ObjectPool pool;
    /**
     * Live drifting objects; paint draws them in list order, so later entries appear over earlier
     * ones.
     */
    private Vector objects;

    // Background images
    private Image skyTile, groundTile;
    private Image[] cloudFrames;
    private Image bushTile, bushFill;
    private Image[] frontFrames;
    private Image fenceTile;

    // Resolved layout
    private int groundTop, frontY;
    /**
     * Ring buffers holding which of the two frames each tile slot shows; the matching head is the
     * slot drawn leftmost.
     */
    private int[] cloudIndices, frontIndices;
    private int cloudCount, frontCount;
    private int cloudHead;
    private int frontHead;

    /**
     * Pixel offsets of the leftmost tile of each layer; each runs from 0 down toward minus its
     * tile width and then wraps back.
     */
    private int frontScroll, cloudScroll, fenceScroll, bushScroll;
    private int frontWidth, cloudWidth, fenceWidth, bushWidth;

    /**
     * hillScroll is the right edge of the rightmost hill, since paint anchors the hills by RIGHT.
     */
    private int hillWidth, hillScroll;
    private Image hillImage;
    /**
     * Next step of load(); 0 when no load is in progress.
     */
    private int state;
    
    public ForestScene(Game game) 
    {
        super(game);
        state = 0;
        assetPath = "/background/alps.xml";
        loader = new SpriteLoader();
    }

    public final boolean load() 
    {
        switch(state)
        {
            case 0 -> 
            {
                if(!super.load())
                {
                    // Cancels the state++ below, so step 0 is retried until super.load() succeeds.
                    state--;
                }
            }
            case 1 -> 
            {
                // The hill image comes from the level loader rather than this scene's loader;
                // clearing its queue keeps the next queue from loading it again.
                game.levelLoader.queue(2);
                Frame f[] = game.levelLoader.loadQueued();
                game.levelLoader.clearQueue();
                
                hillImage = f[0].image;
                hillWidth = hillImage.getWidth();

                // The queue order fixes the indices read from frames below: sky 0, ground 1,
                // clouds 2 and 3, bushes 4 and 5, front row 6 and 7, fence 8.
                loader.queue(8); // sky
                loader.queue(7); // ground
                loader.queue(2); // cloud
                loader.queue(3); // cloud
                loader.queue(6); // bush top row
                loader.queue(5); // bush fill
                loader.queue(0); // front row
                loader.queue(1); // front row
                loader.queue(4); // fence

                Frame[] frames = loader.loadQueued();
                loader.clearQueue();

                skyTile = frames[0].image;
                groundTile = frames[1].image;

                // Clouds — two frames picked at random per slot
                cloudFrames = new Image[2];
                cloudFrames[0] = frames[2].image;
                cloudFrames[1] = frames[3].image;
                cloudWidth = cloudFrames[0].getWidth();
                // Enough slots to cover 240 px plus a partly scrolled tile at each end; for a 64
                // px cloud, 240 / 64 + 2 gives 5 slots (320 px), more than the 303 px needed when
                // the offset is at -63.
                cloudCount = 240 / cloudWidth + 2;
                cloudIndices = new int[cloudCount];

                bushTile = frames[4].image;
                bushFill = frames[5].image;
                bushWidth = bushTile.getWidth();

                frontFrames = new Image[2];
                frontFrames[0] = frames[6].image;
                frontFrames[1] = frames[7].image;
                frontWidth = frontFrames[0].getWidth();
                frontCount = 240 / frontWidth + 2;
                frontIndices = new int[frontCount];

                fenceTile = frames[8].image;
                fenceWidth = fenceTile.getWidth();

                // Top of the bush band: the sky tile, then the 152 px colour band that paint
                // fills, then the ground tile row.
                groundTop = skyTile.getHeight() + 
                    152 + groundTile.getHeight(); 
                // The front row is drawn bottom-anchored here, so it sits on top of the fence,
                // whose bottom edge is drawn at y 320.
                frontY = 320 - fenceTile.getHeight();

                // Initial picks may repeat between neighbours; update only avoids repeats for the
                // slots it refills.
                for (int i = 0; i < cloudCount; i++) 
                    cloudIndices[i] = Game.random(cloudFrames.length);
                for (int i = 0; i < frontCount; i++) 
                    frontIndices[i] = Game.random(frontFrames.length);
                
                // Bottom anchor for the hills in paint, a third of the fence height above y 320.
                baseY = 320 - fenceTile.getHeight() / 3;
                originY = groundTop;
            }
            case 2 -> 
            {
                objects = new Vector<Bullet>();

                // Sprites — load into array, sort largest first.
                for (int i = 0; i < SPRITE_IDS.length; i++) 
                {
                    loader.queue(SPRITE_IDS[i]);
                }
                sprites = loader.loadQueued();
                loader.clearQueue();

                // Selection sort by pixel area, largest first, so a smaller index in spawnObject
                // means a larger sprite; a swap happens only when a larger sprite was found.
                for (int i = 0; i < SPRITE_IDS.length - 1; i++) 
                {
                    int best = i;
                    int bestS = sprites[best].image.getWidth() * sprites[best].image.getHeight();
                    for (int j = i + 1; j < SPRITE_IDS.length; j++) 
                    {
                        int s = sprites[j].image.getWidth() * sprites[j].image.getHeight();
                        if (s > bestS) 
                        {
                            best = j;
                            bestS = s;
                        }
                    }
                    if (best != i) 
                    {
                        Frame tmp = sprites[i];
                        sprites[i] = sprites[best];
                        sprites[best] = tmp;
                    }
                }

                // Pool for recycled drifting objects.
                pool = new ObjectPool(12);
            }
            case 3 -> 
            {

            }
            // Reached on the call after step 3. state goes back to 0 so a later load() starts
            // again from step 0, and true signals completion.
            default -> 
            {
                // end
                state = 0;
                return true;
            }
        }
        // Every step except the last advances, so the caller gets false until the final call.
        state++;
        return false;
    }

    public final void reset() 
    {
        super.reset();

        // Only offsets and heads are reset; the frame choices in cloudIndices and frontIndices
        // keep their previous values.
        frontHead = 0;
        cloudHead = 0;
        frontScroll = 0;
        fenceScroll = 0;
        cloudScroll = 0;
        bushScroll = 0;

        while (objects.size() < 9) spawnObject();
        // The list is filled to nine first, so every one of those objects gets a random shift.
        randomizeObjects();
            
        // Move the hill layer forward in steps of 5 to catch up with the hero.
        int x = (game.hero.body.x >> 8) + game.hero.body.width();
        
        // Moves hillScroll forward in whole steps of 5 to within 5 px of the hero's right edge.
        // With hillScroll 100 and x 117, dx is 17, interval is 3 and hillScroll becomes 115; x 104
        // leaves it unchanged. It never moves the hills back.
        if(x > hillScroll + 5)
        {
            int dx = x - hillScroll;
            int interval = dx / 5;
            hillScroll += interval * 5;
        }
    }

    public final void update(long delta, int tick) 
    {
        super.update(delta, tick);

        // The i-- after a removal makes the loop visit the element that shifted into slot i.
        for (int i = 0; i < objects.size(); i++) 
        {
            Bullet obj = (Bullet) objects.elementAt(i);
            obj.update(delta);
            if (obj.done) 
            {
                objects.removeElementAt(i);
                i--;
                // Recycled only after removal, so a pooled object is no longer updated or painted
                // through this list.
                recycleObject(obj);
            }
        }

        // At most one object is added per update, so after several finish at once the list refills
        // over several calls.
        if (objects.size() < 9) spawnObject();

        // Scroll fence
        fenceScroll -= 2;
        // Fence tiles are identical, so the offset simply returns to 0 after one tile width has
        // passed.
        if (fenceScroll <= -fenceWidth) fenceScroll = 0;

        // Scroll front_objects
        frontScroll -= 2;
        // Once a whole front tile has scrolled off, its slot at frontHead gets a frame unlike the
        // slot before it in ring order, which is the current rightmost tile. frontHead then
        // advances, so the refilled slot becomes the new rightmost tile.
        if (frontScroll <= -frontWidth) 
        {
            frontScroll = 0;
            int prev = frontHead > 0 ? frontHead - 1 : frontCount - 1;
            frontIndices[frontHead] = frontIndices[prev];
            // Copying prev first forces at least one draw; with two frames the slot always ends up
            // with the other frame.
            while (frontIndices[frontHead] == frontIndices[prev])
            {
                frontIndices[frontHead] = Game.random(frontFrames.length);
            }
            frontHead = frontHead < frontCount - 1 ? frontHead + 1 : 0;
        }
        
        // scroll hills
        hillScroll -= 2;
        // At night the hills also snap forward toward the hero, as in reset; by day they only
        // drift left.
        if(!game.daytime) 
        {
            int x = (game.hero.body.x >> 8) + game.hero.body.width();

            if(x > hillScroll + 5)
            {
                int dx = x - hillScroll;
                int interval = dx / 5;
                hillScroll += interval * 5;
            }
        }
        
        // Bushes
        if (tick % 2 == 0) 
        {
            // Bushes move 1 px on even ticks and clouds 1 px on every fourth tick, against 2 px on
            // every call for the fence, front row and hills.
            bushScroll--;
            if (bushScroll <= -bushWidth) bushScroll += bushWidth;
        }
        // Clouds (slower for parallax)
        if (tick % 4 == 0) 
        {
            cloudScroll--;
            if (cloudScroll <= -cloudWidth) 
            {
                // Same slot replacement as the front row: the slot that scrolled off is refilled
                // with a frame unlike its ring predecessor and becomes the rightmost tile.
                cloudScroll += cloudWidth;
                int prev = cloudHead > 0 ? cloudHead - 1 : cloudCount - 1;
                cloudIndices[cloudHead] = cloudIndices[prev];
                while (cloudIndices[cloudHead] == cloudIndices[prev])
                {
                    cloudIndices[cloudHead] = Game.random(cloudFrames.length);
                }
                cloudHead = cloudHead < cloudCount - 1 ? cloudHead + 1 : 0;
            }
        }
    }

    public final void paint(Graphics gfx) 
    {
        // Sky
        int gt = skyTile.getHeight();
        gfx.setColor(0x73B4F1);
        // The 152 px band between the sky tiles and the ground tiles; groundTop and
        // getHorizonHeight use the same height.
        gfx.fillRect(0, gt, 240, 152);
        for (int x = 0; x < 240; x += skyTile.getWidth()) 
        {
            gfx.drawImage(skyTile, x, 0, Graphics.LEFT | Graphics.TOP);
            gfx.drawImage(groundTile, x, gt + 152, Graphics.LEFT | Graphics.TOP);
        }
        
        // Clouds
        {
            // Drawing starts from the head slot at cloudScroll and walks the ring rightward until
            // past 240 px; clouds are bottom-anchored on groundTop.
            int cx = cloudScroll;
            int idx = cloudHead;
            while (cx < 240) 
            {
                gfx.drawImage(cloudFrames[cloudIndices[idx]], cx, groundTop, Graphics.LEFT | Graphics.BOTTOM);
                cx += cloudWidth;
                idx = idx < cloudCount - 1 ? idx + 1 : 0;
            }
        }
        
        // Drifting objects
        for (int i = 0; i < objects.size(); i++) 
        {
            ((Bullet) objects.elementAt(i)).paint(gfx);
        }

        // Bushes — top row
        for (int x = bushScroll; x < 240; x += bushWidth) 
        {
            gfx.drawImage(bushTile, x, groundTop, Graphics.LEFT | Graphics.TOP);
        }
        {
            // Rows of the fill tile are stacked under the bush top row while their top is above
            // frontY, so the last row may extend below frontY.
            int fillH = bushFill.getHeight();
            int fillY = groundTop + bushTile.getHeight();
            while (fillY < frontY) 
            {
                for (int x = bushScroll; x < 240; x += bushWidth) 
                {
                    gfx.drawImage(bushFill, x, fillY, Graphics.LEFT | Graphics.TOP);
                }
                fillY += fillH;
            }
        }
        
        // The base scene is painted between the bushes and the fence.
        super.paint(gfx);
        

        // Fence
        for (int x = fenceScroll; x < 240; x += fenceWidth) 
        {
            gfx.drawImage(fenceTile, x, 320, Graphics.LEFT | Graphics.BOTTOM);
        }

        // Front objects — repeated tiling
        {
            int fx = frontScroll;
            int idx = frontHead;
            while (fx < 240) 
            {
                gfx.drawImage(frontFrames[frontIndices[idx]], fx, frontY, Graphics.LEFT | Graphics.BOTTOM);
                fx += frontWidth;
                idx = idx < frontCount - 1 ? idx + 1 : 0;
            }
        }

        // hills
        {
            // Hills are right-anchored at hillScroll and repeated leftward with a 2 px gap until
            // the right edge passes -hillWidth. With hillWidth 100 and hillScroll 150, they are
            // drawn at 150, 48 and -54. Nothing is drawn to the right of hillScroll.
            int xx = hillScroll;
            while(xx >= -hillWidth)
            {
                gfx.drawImage(hillImage,
                              xx, baseY, Graphics.BOTTOM | Graphics.RIGHT);
                xx -= hillWidth + 2;
            }
        }
    }
    
    private void spawnObject() 
    {
        // Random tier index; since sprites is sorted largest first, index 0 is the largest sprite.
        int index = Game.random(sprites.length);
        Bullet obj = obtainObject();

        // Pick x and y from the appropriate tier.
        int horizon = getHorizonHeight() << 8;
        // The horizon is converted to the 8-bit fixed point used by x >> 8. Each tier starts at
        // index * xRange and spans two ranges, so neighbouring tiers overlap. With a 200 px
        // horizon (51200) and six sprites, xRange is 8533, and index 2 gives 17066 plus
        // Game.random(17066).
        int xRange = horizon / sprites.length;
        int x = index * xRange + Game.random(xRange << 1);

        // Integer division: with six sprites heightPerTier is 1, so y = (5 - index) +
        // Game.random(2). Larger sprites get larger y, and values under 3 are replaced by 3 +
        // Game.random(1).
        int heightPerTier = 9 / sprites.length;
        int y = heightPerTier * (sprites.length - 1 - index)
                + Game.random(heightPerTier << 1);
        if (y < 3) y = 3 + Game.random(heightPerTier);

        obj.launch(sprites[index], x, -y);

        // targetIndex ends as the index of the last object whose depth is below the new one's, or
        // the list size if there is none; the new object is inserted there, ahead of that object.
        int targetIndex = objects.size();
        for (int i = 0; i < objects.size(); i++) 
        {
            Bullet other = (Bullet) objects.elementAt(i);
            if (other.depth < obj.depth) targetIndex = i;
        }
        objects.insertElementAt(obj, targetIndex);
    }

    public final int getHorizonHeight() 
    {
        // Same value as the top of the ground tile row in paint: the sky tile height plus the 152
        // px band.
        return skyTile.getHeight() + 152;
    }

    // ── Pool helpers ────────────────────────────────────────────

    private Bullet obtainObject() 
    {
        Bullet obj = (Bullet) pool.obtain();
        // A null from the pool means none is available, so a fresh Bullet is created and reset.
        if (obj == null) 
        {
            obj = new Bullet(game);
            obj.reset();
        }
        return obj;
    }

    private void recycleObject(Bullet obj) 
    {
        // The object is reset only when the pool accepts it; otherwise it is no longer referenced
        // here.
        if (!pool.release(obj)) return;
        obj.reset();
    }
    
    private void randomizeObjects() 
    {
        for (int i = 0; i < objects.size(); i++) 
        {
            Bullet obj = (Bullet) objects.elementAt(i);
            // Each object gets a random value below 61440 together with its own baseX.
            obj.shift(Game.random(61440), obj.baseX);
        }
    }
}
