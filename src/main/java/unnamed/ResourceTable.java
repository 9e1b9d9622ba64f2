/*
 * Id 1 maps to its own path and four frames; every other id gives null and five.
 */
package unnamed;

public final class ResourceTable extends ResourceSet 
{
    public final String getPath(int id) 
    {
		switch (id) 
		{
			default: return null;
			case 1: return "/ui/survdist.bin";
		}
	}
    
    public final int getFrameCount(int id) 
    {
		switch (id) 
		{
			default: return 5;
			case 1: return 4;
		}
	}
}
