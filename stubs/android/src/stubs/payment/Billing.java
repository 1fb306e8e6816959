// Stands in for the payment gateway SDK, which cannot be had: it takes a payment and answers through a callback whether it was paid.
package stubs.payment;

import java.util.Map;

/**
 * The Processor in use decides each payment. The default one, REFUSE, never takes the money, so every
 * payment answers unpaid unless test code installs another Processor with setProcessor.
 */
public class Billing {

    public interface Processor {
        boolean pay(Map<String, String> payment);
    }

    public interface Callback {
        void onResult(boolean paid);
    }

    public static final Processor REFUSE = new Processor() {
        @Override
        public boolean pay(Map<String, String> payment) {
            return false;
        }
    };

    private static Processor processor = REFUSE;

    public static void setProcessor(Processor p) {
        processor = p;
    }

    public static void pay(Map<String, String> payment, Callback callback) {
        callback.onResult(processor.pay(payment));
    }
}
