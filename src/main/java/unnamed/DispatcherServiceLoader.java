/*
 * Returns fixed one-item iterators of an Android exception pre-handler and dispatcher factory,
 * without any service lookup.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class DispatcherServiceLoader {
   public static Iterator loadExceptionHandlers() {
      try {
         return Arrays.asList(new ExceptionHandlerService[]{new AndroidExceptionPreHandler()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }

   public static Iterator loadDispatcherFactories() {
      try {
         return Arrays.asList(new DispatcherFactoryService[]{new AndroidDispatcherFactory()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }
}
