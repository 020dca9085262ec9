/*
 * Wraps a single Toolbar reference that is fixed at construction.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public class ToolbarHolder {
   public final Toolbar toolbar;

   public ToolbarHolder(Toolbar toolbar) {
      this.toolbar = toolbar;
   }


}
