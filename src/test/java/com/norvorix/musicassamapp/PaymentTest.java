/*
 * Robolectric tests for the wallet and payment screens reached from the channel tab's reward page
 * and from its song and upgrade buttons. payEverything makes four purchases in a fixed order (song
 * boost, monetization, one song's space, channel boost), each through pay, which runs
 * MainPayActivity on the request and hands its result back to the calling screen. Without a shadow
 * every payment fails and the server stays as it was. With PayingBilling installed, the gateway
 * accepts each call and records its amount, and the server then shows the extra statement rows and
 * space. start and pay both read the next started intent, so each must follow the tap that started
 * it.
 */
package com.norvorix.musicassamapp;

import static com.norvorix.musicassamapp.ChannelOwnerTest.channelTab;
import static com.norvorix.musicassamapp.ChannelOwnerTest.page;
import static com.norvorix.musicassamapp.ChannelOwnerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.norvorix.musicassamapp.Data.mySingleTon;
import com.norvorix.musicassamapp.Payment.MainPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.payment.Billing;

public class PaymentTest extends AppTest {

    @Test
    public void rewardTabShowsFiguresRedeemsAndOpensItsScreens() {
        HomeNavActivity a = channelTab("rahul@example.com", "rahul123");
        page(a, 2);
        // The reward page is pager index 2. A balance of 6200 is earnings of 7000 minus the 800
        // already redeemed.
        waitFor(() -> a.findViewById(R.id.wallet_balance) != null && text(a, R.id.wallet_balance).equals("Balance: 6200"));
        assertEquals(Arrays.asList("Total earning: 7000", "Total redeemed: 800", "Songs uploaded: 2", "Songs left: 5", "Monetized: no"),
                Arrays.asList(text(a, R.id.wallet_earning), text(a, R.id.wallet_redeemed), text(a, R.id.wallet_uploaded),
                        text(a, R.id.wallet_left), text(a, R.id.wallet_monetized)));
        ((EditText) a.findViewById(R.id.redeem_amount)).setText("4999");
        // 4999 is one below the 5000 minimum, so it is refused by toast and the server balance
        // stays 6200. 5000 then passes, moving the balance to 1200 and the redeemed total to 5800.
        a.findViewById(R.id.redeem_now).performClick();
        waitFor(() -> "Minimum redeem is 5000".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post("get_wallet_information.php", "user_id", "1001").contains("\"balance\":\"6200\""));
        ((EditText) a.findViewById(R.id.redeem_amount)).setText("5000");
        a.findViewById(R.id.redeem_now).performClick();
        waitFor(() -> text(a, R.id.wallet_balance).equals("Balance: 1200") && text(a, R.id.wallet_redeemed).equals("Total redeemed: 5800"));

        a.findViewById(R.id.account_statement).performClick();
        // The statement screen gets the user as a serializable extra and lists the account's rows,
        // including a 5000 INR entry and a Pending state.
        Intent statement = shadowOf(a).getNextStartedActivity();
        assertEquals("1001", ((com.norvorix.musicassamapp.models.User) statement.getSerializableExtra("user")).getUser_id());
        Activity s = Robolectric.buildActivity(AccountStatementActivity.class, statement).setup().get();
        RecyclerView rows = s.findViewById(R.id.recyclerview_account_statement);
        waitFor(() -> shows(rows, "Buy Space") && shows(rows, "800 INR") && shows(rows, "5000 INR") && shows(rows, "Pending"));

        a.findViewById(R.id.buy_space).performClick();
        assertEquals(BuySpaceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.boost_channel).performClick();
        Intent boost = shadowOf(a).getNextStartedActivity();
        assertEquals(BoastPackageActivity.class.getName(), boost.getComponent().getClassName());
        // The channel-boost button opens the boost screen with type 2. getIntExtra's default of 0
        // makes a missing extra fail the check.
        assertEquals(2, boost.getIntExtra("type", 0));
    }

    @Test
    public void unpaidPaymentsFailAndChangeNothing() {
        // All four payments end in the failure toast. The server keeps 5 songs left, the account's
        // 2 statement rows and no monetization.
        assertEquals(Arrays.asList("Your payment failed", "Your payment failed", "Your payment failed", "Your payment failed"),
                payEverything(channelTab("rahul@example.com", "rahul123")));
        assertTrue(post("get_wallet_information.php", "user_id", "1001").contains("\"songs_left\":\"5\""));
        // Counts rows by splitting on trans_type: two rows give three pieces, so length minus one
        // is 2.
        assertEquals(2, post("account_statement.php", "user_id", "1001").split("trans_type").length - 1);
        assertEquals("false", post("checkMonetizationStatus.php", "channel_id", "5001"));
    }

    /** Test code alone: the gateway takes each payment and keeps its amount. */
    @Implements(Billing.class)
    public static class PayingBilling {
        /**
         * Static so the shadow method can reach it. It outlives a single test, so
         * paidPaymentsReachServer clears it first.
         */
        static final List<String> amounts = new ArrayList<>();

        @Implementation
        protected static void pay(Map<String, String> payment, Billing.Callback callback) {
            amounts.add(payment.get("amount"));
            callback.onResult(true);
        }
    }

    @Test
    @Config(shadows = PayingBilling.class, instrumentedPackages = "stubs.payment")
    public void paidPaymentsReachServer() {
        PayingBilling.amounts.clear();
        HomeNavActivity a = channelTab("rahul@example.com", "rahul123");
        payEverything(a);
        // Waits for six statement rows: the two the account had plus one per payment.
        waitFor(() -> post("account_statement.php", "user_id", "1001").split("trans_type").length - 1 == 6);
        String rows = post("account_statement.php", "user_id", "1001");
        assertTrue(rows, rows.contains("Boost: Rongali Bihu Dhol (2001)") && rows.contains("Boost: Rahul Beats (5001)")
                && rows.contains("Buy Space (1)") && rows.contains("Monetization"));
        // Amounts arrive in payEverything's order: song boost, monetization, space, channel boost.
        assertEquals(Arrays.asList("550", "500", "199", "1000"), PayingBilling.amounts);
        // Buying one song's space raises songs left from 5 to 6.
        assertTrue(post("get_wallet_information.php", "user_id", "1001").contains("\"songs_left\":\"6\""));

        // Watches the Volley queue until the monetization status request finishes, so the
        // visibility check runs only after the reopened channel tab has its answer. The listener
        // is removed afterwards so it does not outlive this test.
        AtomicBoolean checked = new AtomicBoolean();
        RequestQueue queue = new mySingleTon(a).getRequestQueue();
        RequestQueue.RequestFinishedListener<Object> listener = r -> {
            if (r.getUrl().endsWith("checkMonetizationStatus.php")) {
                checked.set(true);
            }
        };
        queue.addRequestFinishedListener(listener);
        a.findViewById(R.id.nav_channel).performClick();
        waitFor(checked::get);
        queue.removeRequestFinishedListener(listener);
        assertEquals(View.GONE, a.findViewById(R.id.upgrade_to_payment).getVisibility());
    }

    /** Boosts a song (My Music), monetizes (upgrade link), buys one song's space and boosts the channel (Reward); the toasts after each payment. */
    private static List<String> payEverything(HomeNavActivity a) {
        List<String> toasts = new ArrayList<>();
        RecyclerView rv = a.findViewById(R.id.liked_recyclerView);
        // Waits for both the first song row and the upgrade link, since the first two purchases
        // start from them.
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null && a.findViewById(R.id.upgrade_to_payment).getVisibility() == View.VISIBLE);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.boast_music).performClick();
        BoastPackageActivity song = start(a, BoastPackageActivity.class);
        song.findViewById(R.id.boost_one).performClick();
        // The song boost offers packages in a list dialog, and item 1 is chosen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        toasts.add(pay(song, R.id.reocess));
        a.findViewById(R.id.upgrade_to_payment).performClick();
        toasts.add(pay(start(a, MonitizeActivity.class), R.id.pay_fee));
        // The space and channel-boost buttons live on the reward page, so the pager must be on it
        // first.
        page(a, 2);
        a.findViewById(R.id.buy_space).performClick();
        BuySpaceActivity buy = start(a, BuySpaceActivity.class);
        buy.findViewById(R.id.one_song).performClick();
        toasts.add(pay(buy, R.id.buy_now));
        a.findViewById(R.id.boost_channel).performClick();
        BoastPackageActivity channel = start(a, BoastPackageActivity.class);
        channel.findViewById(R.id.boast_two).performClick();
        toasts.add(pay(channel, R.id.reocess));
        return toasts;
    }

    /**
     * Checks that the host's next started intent targets type, then builds that activity from the
     * same intent so it sees the extras the host set.
     */
    private static <T extends Activity> T start(Activity host, Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the caller's pay button, runs MainPayActivity on what it started and hands its result back. */
    private static String pay(Activity caller, int button) {
        // After the tap, the started request is given to a freshly built MainPayActivity, and its
        // result code and intent are fed back to the caller. The latest toast then reflects how
        // the caller handled that result.
        caller.findViewById(button).performClick();
        Intent ask = shadowOf(caller).getNextStartedActivityForResult().intent;
        MainPayActivity pay = Robolectric.buildActivity(MainPayActivity.class, ask).setup().get();
        shadowOf(caller).receiveResult(ask, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return ShadowToast.getTextOfLatestToast();
    }
}
