/*
 * Reads a view's tag and reports true when two Boolean values fail the base class's matches test.
 */
package unnamed;

import android.view.View;

public class InverseBooleanComparator extends BaseComparator
{
  @Override
  public boolean compare(Object first, Object second) {
    return !this.matches(((Boolean)first), ((Boolean)second));
  }

  @Override
  public Object extractFromView(View view) {
    return ViewHelper.getTag(view);
  }

  public InverseBooleanComparator(int id, Class type, int minSdk) {
    super(id, type, minSdk);
  }
}
