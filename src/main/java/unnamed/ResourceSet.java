package unnamed;

/**
 * A game's resources: its sprite loader, and a path and frame count for each resource id.
 */
public abstract class ResourceSet {

    public SpriteLoader loader;

    public abstract String getPath(int id);

    public abstract int getFrameCount(int id);
}
