package unnamed;

import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

/**
 * Pairs a TextView, set at construction, with a TextClassifier field that starts as null.
 */
public final class TextViewHolder {
  public TextViewHolder(TextView textView) {
      this.view = textView;
  }

  public TextClassifier classifier;
  public TextView view;
}
