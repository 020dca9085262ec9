/*
 * Holds state shared by metadata renderers. The constructor rejects a null loader through
 * Checks.requireNonNull and sets a no-op listener, alpha 0, a fixed colour and every flag to
 * false.
 */
package unnamed;

import java.util.Set;

public abstract class MetadataRendererBase
{
    public final StartupInitializer loader;
    public int color;
    public boolean ended;
    public boolean flushed;
    public int alpha;
    public Set listeners;
    public MetadataListener listener;
    public boolean started;
    public int[] indices;
    
    public MetadataRendererBase(StartupInitializer be)
    {
      alpha = 0;
      color = -16711936;
      ended = false;
      flushed = false;
      listener = new NoopMetadataListener();
      started = false;
      
      Checks.requireNonNull(be, "metadataLoader cannot be null.");
      loader = be;
    }
}
