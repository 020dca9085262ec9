/*
 * Builds a drawable from an XML element whose class attribute names a Drawable subclass. It loads
 * that class with this class's loader, calls its no-argument constructor and lets the new instance
 * inflate itself from the parser, attributes and theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;

public class DrawableInflater
implements DrawableXmlFactory {

    @Override
    public Drawable createFromXml(Context context, XmlPullParser inflater, AttributeSet attrs, Resources.Theme theme) {
        String drawableClass = attrs.getClassAttribute();
        // With no class attribute the result is null. If loading, construction or inflation
        // throws, the exception is logged and the result is also null.
        if (drawableClass != null) {
            try {
                ClassLoader classLoader = DrawableInflater.class.getClassLoader();
                Class<? extends Drawable> drawableClazz = classLoader.loadClass(drawableClass).asSubclass(Drawable.class);
                Constructor constructor = drawableClazz.getDeclaredConstructor(new Class[0]);
                Drawable impl = (Drawable)constructor.newInstance(new Object[0]);
                impl.inflate(context.getResources(), inflater, attrs, theme);
                return impl;
            }
            catch (Exception e) {
                Log.e("DrawableDelegate", "Exception while inflating <drawable>", e);
                return null;
            }
        }
        return null;
    }
}
