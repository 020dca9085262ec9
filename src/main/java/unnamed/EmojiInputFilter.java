/*
 * Applies emoji replacement to text entering a TextView, chosen by EmojiManager's mode. In modes 0
 * and 3 the text passes unchanged, but a ReplaceFilter bound to the view is created once and
 * registered with the manager on every call. In mode 1 the accepted range is replaced inline
 * through replaceText. Any other mode passes text through.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class EmojiInputFilter implements InputFilter {
  public BaseTask2 replaceFilter;
  public final TextView target;

  public EmojiInputFilter(TextView target) {
    super();
    this.target = target;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // In the layout editor preview no emoji work is done.
    if (target.isInEditMode()) {
      return source;
    }

    final int mode = EmojiManager.getInstance().getMode();
    switch (mode) {
      case 0:
      case 3:
        EmojiManager instance = EmojiManager.getInstance();

        // Created once and reused, so every register call passes the same ReplaceFilter instance.
        if (replaceFilter == null) {
          replaceFilter = new ReplaceFilter(target, this);
        }

        instance.register(replaceFilter);

        return source;

      case 1:
        // skip the TextView's own text when it is set into an empty field
        boolean processS = !((dend == 0) && (dstart == 0) && (dest.length() == 0) && (source == target.getText()));
        if (processS && source != null) {
          // When the whole source is accepted it is used as is; otherwise only start..end is
          // copied, so replaceText always sees a sequence starting at 0.
          boolean exclude = (start == 0) && (end == source.length());
          CharSequence sourceS = exclude ? source : source.subSequence(start, end);
          source = EmojiManager.getInstance().replaceText(
              sourceS, 0, sourceS.length(), Integer.MAX_VALUE, 0
          );
        }
        return source;

      default:
        return source;
    }
  }
}
