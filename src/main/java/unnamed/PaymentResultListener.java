/*
 * Reports payment results to the player through the message queue. A failure shows the given text
 * only when it is non-null and non-empty, while a success always shows a fixed string. The
 * constructor keeps nothing from its argument.
 */
package unnamed;

import core.listener.PaymentCallback;

public class PaymentResultListener implements PaymentCallback {

    public PaymentResultListener(GameScreen3 gameScreen3) {
    }

    @Override
    public void onFail(String str) {
        if (str != null && !str.isEmpty()) {
            MessageQueue.getInstance().enqueue(str, TextRenderer.slotZero, -2560);
        }
    }

    @Override
    public void onSuccessful(String str) {
        MessageQueue.getInstance().enqueue(PlatformStringTable.paymentSuccess, TextRenderer.slotZero, -2560);
    }
}
