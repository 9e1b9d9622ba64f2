package unnamed;

/**
 * Keeps released objects for reuse, up to a fixed capacity.
 */
public final class ObjectPool {

    private Object[] items;
    private int count;

    public ObjectPool(int capacity)
    {
        items = new Object[capacity];
    }

    /** Returns the last released object, or null when the pool is empty. */
    public Object obtain()
    {
        if (count == 0)
        {
            return null;
        }
        Object obj = items[--count];
        items[count] = null;
        return obj;
    }

    /** Keeps obj for a later obtain(); returns false, keeping nothing, when the pool is full. */
    public boolean release(Object obj)
    {
        if (count == items.length)
        {
            return false;
        }
        items[count++] = obj;
        return true;
    }
}
