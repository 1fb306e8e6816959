// Stands in for the payment gateway SDK, which cannot be had: it takes a payment and answers through a callback whether it was paid.
package stubs.payment;

import java.util.Map;

/**
 * Never takes the money: every payment answers unpaid.
 */
public class Billing {

    public interface Callback {
        void onResult(boolean paid);
    }

    public static void pay(Map<String, String> payment, Callback callback) {
        callback.onResult(false);
    }
}
