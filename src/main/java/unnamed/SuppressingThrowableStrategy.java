package unnamed;

/**
 * Adds suppressed exceptions natively when the SDK level is unknown or at least 19.
 */
public class SuppressingThrowableStrategy extends SuppressionHelper {
    /** {@inheritDoc} */
    @Override
    public void addSuppressedSafely(final Throwable cause, final Throwable exception) {
        Checks.checkNotNull(cause, "cause");
        Checks.checkNotNull(exception, "exception");
        Integer sdkVersion = SdkVersionHolder.sdkVersion;
        // An unknown SDK level is treated as 19 or newer, so the native addSuppressed call is
        // used.
        boolean sdk19 = sdkVersion == null || sdkVersion.intValue() >= 19;
        if(sdk19) {
            cause.addSuppressed(exception);
        }else {
            super.addSuppressedSafely(cause, exception);
        }
    }
}
