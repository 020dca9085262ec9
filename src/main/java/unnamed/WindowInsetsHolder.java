/*
 * Default window-insets view whose getters return the wrapped WindowInsetsCompat unchanged. It
 * reports neither consumed nor visible state, returns empty edge insets and no cutout, and ignores
 * its setters. equals and hashCode are both built from the same five getters, so subclasses that
 * override them stay consistent. CONSUMED_INSETS is built once at class load and is what insetsFor
 * returns.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public class WindowInsetsHolder {
    public static final WindowInsetsCompat CONSUMED_INSETS;
    public final WindowInsetsCompat insets;

    static {
        int sdk = Build.VERSION.SDK_INT;
        // The builder is chosen by SDK_INT: 30 and up, exactly 29, or lower. Its result is passed
        // through getInsets twice, then getInsetsForSystem and getInsetsForDisplay, reading each
        // step's insets field.
        CONSUMED_INSETS = (sdk >= 30 ? new DefaultInstance() : sdk >= 29 ? new WindowInsetsBuilderCompat() : new LegacyInsetsBuilder())
                .getInsets().insets.getInsets().insets.getInsetsForSystem().insets.getInsetsForDisplay();
    }

    public void applyTo(View view) {
    }

    public WindowInsetsCompat getInsets() {
        return this.insets;
    }

    public WindowInsetsCompat getInsetsForDisplay() {
        return this.insets;
    }

    public EdgeInsets getInsetsType() {
        return EdgeInsets.EMPTY;
    }

    public WindowInsetsCompat getInsetsForSystem() {
        return this.insets;
    }

    public EdgeInsets getSideType() {
        return EdgeInsets.EMPTY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof WindowInsetsHolder)) {
            return false;
        }

        if (this.isConsumed() != ((WindowInsetsHolder) o).isConsumed()) {
            return false;
        }

        if (this.isVisible() != ((WindowInsetsHolder) o).isVisible()) {
            return false;
        }

        if (!ObjectsHelper.areEqual(this.getSideType(), ((WindowInsetsHolder) o).getSideType())) {
            return false;
        }

        if (!ObjectsHelper.areEqual(this.getInsetsType(), ((WindowInsetsHolder) o).getInsetsType())) {
            return false;
        }

        if (!ObjectsHelper.areEqual(this.getDisplayCutout(), ((WindowInsetsHolder) o).getDisplayCutout())) {
            return false;
        }

        return true;
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    @Override
    public int hashCode() {
        // The hash covers exactly the values equals compares, so equal holders hash alike.
        return ObjectsHelper.hash(Boolean.valueOf(this.isConsumed()), Boolean.valueOf(this.isVisible()), this.getSideType(), this.getInsetsType(), this.getDisplayCutout());
    }

    public WindowInsetsCompat insetsFor(int windowInsetsTypes, int left, int top, int right) {
        // Ignores all arguments and returns the shared CONSUMED_INSETS.
        return WindowInsetsHolder.CONSUMED_INSETS;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isVisible() {
        return false;
    }

    public void setInsetTypes(EdgeInsets[] types) {
    }

    public void setInsets(WindowInsetsCompat insets) {
    }

    public void setType(EdgeInsets type) {
    }

    public WindowInsetsHolder(WindowInsetsCompat insets) {
        super();
        this.insets = insets;
    }
}
