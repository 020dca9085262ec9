/*
 * Builds a MetadataRendererBase that gets its loader from the given Context, with alpha set to 1.
 */
package unnamed;

import android.content.Context;

public class ContextBackedTask extends MetadataRendererBase {
    public ContextBackedTask(Context context) {
        super(new ContextMetadataLoader(context));
        this.alpha = 1;
    }
}
