/*
 * Pairs a TypedArray with the Context it came from. Most getters pass straight through to the
 * array. getDrawable and getColorStateList first try loading by resource id through helper
 * loaders, then fall back to the array. getFont loads through FontResources with a TypedValue that
 * is created on first use and reused afterwards. The two factory methods build the array with
 * obtainStyledAttributes, with or without default style attribute and resource.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TypedAttributes {
   public final Context context;
   public final TypedArray attributes;
   /**
    * Stays null until the first getFont call that finds a resource id, and is then shared by every
    * later font load.
    */
   public TypedValue typedValue;

   /**
    * defStyleAttr and defStyleRes supply defaults for attributes that the set does not give.
    */
   public static TypedAttributes obtainAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
      return new TypedAttributes(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
   }

   public static TypedAttributes obtainAttributes(Context context, AttributeSet set, int[] attrs) {
      return new TypedAttributes(context, context.obtainStyledAttributes(set, attrs));
   }

   public TypedAttributes(Context context, TypedArray typedArray) {
      this.context = context;
      this.attributes = typedArray;
   }

   public boolean hasValue(int index) {
      return this.attributes.hasValue(index);
   }

   public CharSequence getText(int index) {
      return this.attributes.getText(index);
   }

   public String getString(int index) {
      return this.attributes.getString(index);
   }

   public int getInt(int index, int defValue) {
      return this.attributes.getInt(index, defValue);
   }

   public int getResourceId(int index, int defValue) {
      return this.attributes.getResourceId(index, defValue);
   }

   public boolean getBoolean(int index, boolean defValue) {
      return this.attributes.getBoolean(index, defValue);
   }

   public Drawable getDrawable(int index) {
         if (this.attributes.hasValue(index)) {
            int resourceId = this.attributes.getResourceId(index, 0);
            // A zero id means the value is not a resource reference, such as an inline colour, so
            // the array decodes it itself.
            if (resourceId != 0) {
               return DrawableLoader2.load(this.context, resourceId);
            }
         }

         return this.attributes.getDrawable(index);
   }

   public ColorStateList getColorStateList(int index) {
         if (this.attributes.hasValue(index)) {
            int resourceId = this.attributes.getResourceId(index, 0);
            if (resourceId != 0) {
               ColorStateList csl = PermissionUtils.loadColorStateList(this.context, resourceId);
               // When the loader returns null, the array's own ColorStateList is used instead.
               if (csl != null) {
                  return csl;
               }
            }
         }

         return this.attributes.getColorStateList(index);
   }

   public int getDimensionPixelSize(int index, int defValue) {
      return this.attributes.getDimensionPixelSize(index, defValue);
   }

   public int getDimensionPixelOffset(int index, int defValue) {
      return this.attributes.getDimensionPixelOffset(index, defValue);
   }

   public Typeface getFont(int index, int style, FontCallback fontCallback) {
         int resourceId = this.attributes.getResourceId(index, 0);
         // With no resource id there is nothing to load, so null is returned and fontCallback is
         // not used.
         if (resourceId == 0) {
            return null;
         } else {
            if (this.typedValue == null) {
               this.typedValue = new TypedValue();
            }

            return FontResources.load(this.context, resourceId, this.typedValue, style, fontCallback);
         }
   }
}
