package unnamed;

import com.google.inject.InterceptorStackCallback$InterceptedMethodInvocation;

/**
 * Single-method contract that handles an intercepted Guice method invocation and returns its
 * result.
 */
public interface Interceptor {
    Object intercept(InterceptorStackCallback$InterceptedMethodInvocation i);
}
