/*
 * Keeps an ImageView's drawable tinted. loadAttributes reads layout attributes, installs a
 * fallback drawable and stores the tint list and tint mode on the view through ImageTintHelper.
 * setImageResource swaps the drawable and then calls applyImageTint. applyImageTint tints the
 * drawable itself only on API level 21: it copies the view's current tint and mode into the
 * reusable compatTint and applies them. On other levels, or when neither tint nor mode is set, it
 * falls back to imageTint if that is present.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTintHelper {
    /**
     * Scratch record that is created on first use and refilled on every API 21 pass of
     * applyImageTint.
     */
    public TintInfo compatTint;
    /**
     * Tint applied only when the API 21 path did not tint; null means no tint from here.
     */
    public TintInfo imageTint;
    public final ImageView imageView;
    public int tintFlags = 0;

    public ImageViewTintHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    public void applyImageTint() {
        Drawable drawable = this.imageView.getDrawable();
        if (drawable != null) {
            DrawableHelper.prepareDrawable(drawable);
        }
        if (drawable == null) {
            return;
        }
        int n = Build.VERSION.SDK_INT;
        int n2 = 0;
        // This is 1 only when the device runs API level 21; for example, level 22 gives 0 and goes
        // straight to imageTint.
        int n3 = n <= 21 && n == 21 ? 1 : 0;
        if (n3 != 0) {
            if (this.compatTint == null) {
                this.compatTint = new TintInfo();
            }
            // Reset to 0 so that it becomes 1 only if compatTint actually tints below.
            n3 = n2;
            TintInfo tintInfo = this.compatTint;
            // All four fields are cleared before reading, so values from an earlier pass never
            // carry over.
            tintInfo.tint = null;
            tintInfo.hasTint = false;
            tintInfo.tintMode = null;
            tintInfo.hasTintList = false;
            ColorStateList colorStateList = ImageTintHelper.getTint(this.imageView);
            if (colorStateList != null) {
                tintInfo.hasTint = true;
                tintInfo.tint = colorStateList;
            }
            PorterDuff.Mode mode = ImageTintHelper.getTintMode(this.imageView);
            if (mode != null) {
                // A non-null mode sets hasTintList, and either flag alone is enough to trigger
                // tinting.
                tintInfo.hasTintList = true;
                tintInfo.tintMode = mode;
            }
            if (tintInfo.hasTint || tintInfo.hasTintList) {
                n3 = 1;
                DrawableManager.tintDrawable(drawable, tintInfo, this.imageView.getDrawableState());
            }
            // Once the API 21 path has tinted, imageTint is skipped so the drawable is not tinted
            // twice.
            if (n3 != 0) {
                return;
            }
        }
        if (this.imageTint != null) {
            DrawableManager.tintDrawable(drawable, this.imageTint, this.imageView.getDrawableState());
        }
    }

    public void loadAttributes(AttributeSet attributeSet, int n) {
        TypedAttributes typedAttributes = TypedAttributes.obtainAttributes(this.imageView.getContext(), attributeSet, Styleable.imageView, n, 0);
        ImageView imageView = this.imageView;
        GravityUtils.saveAttributeData(imageView, imageView.getContext(), Styleable.imageView, attributeSet, typedAttributes.attributes, n, 0);
        try {
            Drawable drawable = this.imageView.getDrawable();
            // Attribute index 1 is read as a resource id only when the view has no drawable yet;
            // -1 means absent, and a failed load leaves the view unchanged.
            if (drawable == null && (n = typedAttributes.getResourceId(1, -1)) != -1 && (drawable = DrawableLoader2.loadDrawable(this.imageView.getContext(), n)) != null) {
                this.imageView.setImageDrawable(drawable);
            }
            if (drawable != null) {
                DrawableHelper.prepareDrawable(drawable);
            }
            if (typedAttributes.hasValue(2)) {
                ImageTintHelper.setTint(this.imageView, typedAttributes.getColorStateList(2));
                // On API 21, when a drawable and a tint are now set, the drawable's state is
                // synced to the view's drawable state and the same drawable is set again.
                if (Build.VERSION.SDK_INT == 21 && (drawable = this.imageView.getDrawable()) != null && ImageTintHelper.getTint(this.imageView) != null) {
                    if (drawable.isStateful()) {
                        drawable.setState(this.imageView.getDrawableState());
                    }
                    this.imageView.setImageDrawable(drawable);
                }
            }
            if (typedAttributes.hasValue(3)) {
                // Index 3 is an int that parseTintMode decodes, with null as its fallback.
                ImageTintHelper.setTintMode(this.imageView, DrawableHelper.parseTintMode(typedAttributes.getInt(3, -1), null));
                if (Build.VERSION.SDK_INT == 21 && (drawable = this.imageView.getDrawable()) != null && ImageTintHelper.getTint(this.imageView) != null) {
                    if (drawable.isStateful()) {
                        drawable.setState(this.imageView.getDrawableState());
                    }
                    this.imageView.setImageDrawable(drawable);
                }
            }
            return;
        }
        finally {
            // Runs on every exit, including exceptions, so the typed array is recycled exactly
            // once.
            typedAttributes.attributes.recycle();
        }
    }

    public void setImageResource(int n) {
        // Resource id 0 clears the image instead of loading one.
        if (n != 0) {
            Drawable drawable = DrawableLoader2.loadDrawable(this.imageView.getContext(), n);
            if (drawable != null) {
                DrawableHelper.prepareDrawable(drawable);
            }
            this.imageView.setImageDrawable(drawable);
        } else {
            this.imageView.setImageDrawable(null);
        }
        // Re-tints whatever drawable is now set; with none set, applyImageTint returns early.
        this.applyImageTint();
    }
}
