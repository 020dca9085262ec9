package core.listener;

/**
 * Result of a payment through the SDK.
 */
public interface PaymentCallback {
    void onSuccessful(String message);
    void onFail(String message);
}
