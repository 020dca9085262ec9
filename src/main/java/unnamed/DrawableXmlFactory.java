/*
 * Declares a factory that builds a Drawable from an XML parser position, its attribute set and a
 * theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

public interface DrawableXmlFactory {
    Drawable createFromXml(Context context, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme);
}
