/*
 * Base drawable with static shadow-offset helpers. With rounded corners, each adds (1 - cos 45°)
 * times the radius, about 0.29 of it. scaledShadowOffset first scales the shadow size by 1.5.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {
   public static final double COS_45 = Math.cos(Math.toRadians(45.0D));

   public static float shadowOffset(float baseValue, float baseRadius, boolean roundedCorners) {
      if (!roundedCorners) {
         return baseValue;
      } else {
         return (float)(baseValue + (1.0D - COS_45) * (double)baseRadius);
      }
   }

   public static float scaledShadowOffset(float shadowSize, float cornerRadius, boolean roundedCorners) {
      float value = shadowSize * 1.5F;
      if (roundedCorners) {
         value = (float)(value + (1.0D - COS_45) * (double)cornerRadius);
      }
      return value;
   }
}
