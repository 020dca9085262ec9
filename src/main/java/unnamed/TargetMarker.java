/*
 * A deprecated method annotation, kept at runtime so reflection can read its single
 * NavigationRoute value.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface TargetMarker {
    NavigationRoute value();
}
