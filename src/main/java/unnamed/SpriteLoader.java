package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Loads sprite frames by id from a sprite list, a resource with one
 * {@code <sprite id="" image="" x="" y=""/>} line per frame (x and y are the frame's offsets).
 * Ids are queued, then loaded together; each image is read once and its frame shared.
 */
public final class SpriteLoader {

    private Hashtable frames = new Hashtable();
    private Hashtable paths = new Hashtable();
    private Vector queue = new Vector();

    /** Reads the sprite list at path; returns false when there is no such resource. */
    public boolean read(String path)
    {
        InputStream in = getClass().getResourceAsStream(path);
        if (in == null)
        {
            return false;
        }
        String text;
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            for (int n; (n = in.read(buf)) > 0; )
            {
                out.write(buf, 0, n);
            }
            in.close();
            text = new String(out.toByteArray(), "UTF-8");
        }
        catch (IOException e)
        {
            throw new RuntimeException(path + ": " + e);
        }

        for (int at = text.indexOf("<sprite "); at >= 0; at = text.indexOf("<sprite ", at + 1))
        {
            String tag = text.substring(at, text.indexOf('>', at));
            Integer id = Integer.valueOf(attribute(tag, "id"));
            Frame frame = new Frame();
            frame.offsetX = Integer.parseInt(attribute(tag, "x"));
            frame.offsetY = Integer.parseInt(attribute(tag, "y"));
            frames.put(id, frame);
            paths.put(id, attribute(tag, "image"));
        }
        return true;
    }

    private static String attribute(String tag, String name)
    {
        int start = tag.indexOf(" " + name + "=\"") + name.length() + 3;
        return tag.substring(start, tag.indexOf('"', start));
    }

    public void queue(int id)
    {
        queue.addElement(Integer.valueOf(id));
    }

    /** Returns one frame per queued id, in queue order, and empties the queue. */
    public Frame[] loadQueued()
    {
        Frame[] loaded = new Frame[queue.size()];
        for (int i = 0; i < loaded.length; i++)
        {
            Object id = queue.elementAt(i);
            Frame frame = (Frame) frames.get(id);
            if (frame.image == null)
            {
                try
                {
                    frame.image = Image.createImage((String) paths.get(id));
                }
                catch (IOException e)
                {
                    throw new RuntimeException(paths.get(id) + ": " + e);
                }
            }
            loaded[i] = frame;
        }
        clearQueue();
        return loaded;
    }

    public void clearQueue()
    {
        queue.removeAllElements();
    }
}
