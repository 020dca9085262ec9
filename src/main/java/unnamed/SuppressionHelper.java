package unnamed;

import java.lang.reflect.Method;

/**
 * Attaches one throwable to another as suppressed through a cached reflective Method, doing
 * nothing when that Method is null, and rethrows any failure without wrapping; also hands out new
 * SinkImpl sinks.
 */
public class SuppressionHelper {
	public void addSuppressedSafely(Throwable cause, Throwable exception) {
		try {
			Checks.checkNotNull(cause, "cause");
			Checks.checkNotNull(exception, "exception");

			Method m = ReflectCache.addSuppressedMethod;
			if (m != null)
				m.invoke(cause, exception);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

    public SinkApi createSink() {
        return new SinkImpl();
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at runtime, so checked throwables pass through
        // unwrapped.
        throw (T) thrown;
    }
}
