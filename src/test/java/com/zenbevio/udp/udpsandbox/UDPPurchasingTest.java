/*
 * Tests UDPPurchasing through PurchaseActivity, using a Game object that is both the listener and
 * the callback. Game records events in a thread-safe list and opens a latch on the first final
 * callback. Confirm runs on a background thread, so those tests wait on the latch. Cancel reaches
 * the callback before performClick returns, so it is checked at once. UDPPurchasing is a shared
 * singleton, so each test calls init again before purchasing.
 */
package com.zenbevio.udp.udpsandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UDPPurchasingTest {

    /** The game's side: records what the listener and the callback receive. */
    static class Game implements PurchaseListener, PurchaseCallback {
        /**
         * Events are added from the purchase thread while the test thread reads them.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        /**
         * A count of one: complete, failed or cancelled releases the waiting test, but
         * notifySuccess does not.
         */
        final CountDownLatch ended = new CountDownLatch(1);

        public void notifySuccess() { events.add("success"); }
        public void onPurchaseComplete(String orderId) { events.add("complete " + orderId); ended.countDown(); }
        public void onPurchaseFailed(String text, AuthToken token) { events.add("failed " + text); ended.countDown(); }
        public void onPurchaseCancelled(String orderId) { events.add("cancelled " + orderId); ended.countDown(); }
    }

    private final Game game = new Game();

    /** Starts a purchase from the game's activity and opens the confirm screen it asks for. */
    private PurchaseActivity purchase(String accessToken) {
        UDPPurchasing.getInstance().init(accessToken, game);
        Activity gameActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UDPPurchasing.getInstance().purchase(gameActivity, new PurchaseItem("gem_pack", "Gem pack"), game);
        // The screen is built from the intent that purchase recorded on the game activity.
        return Robolectric.buildActivity(PurchaseActivity.class, shadowOf(gameActivity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void confirmCompletesThePurchaseAndClosesTheScreen() throws Exception {
        PurchaseActivity screen = purchase("token-1");
        // Read after purchase, which makes a new random order id on each call.
        String orderId = UDPPurchasing.getInstance().orderId;

        screen.findViewById(ViewIds.btnConfirm).performClick();

        assertTrue(game.ended.await(5, TimeUnit.SECONDS));
        // The listener's success notice must come before the completion callback.
        assertEquals(Arrays.asList("success", "complete " + orderId), game.events);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelReportsTheOrderIdAndClosesTheScreen() {
        PurchaseActivity screen = purchase("token-1");

        screen.findViewById(ViewIds.btnCancel).performClick();

        assertEquals(Arrays.asList("cancelled " + UDPPurchasing.getInstance().orderId), game.events);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void purchaseBeforeInitFailsWithNotInitialisedMessage() throws Exception {
        // A null token is stored as is, so the failure carries the message that ensureInitialized
        // throws.
        purchase(null).findViewById(ViewIds.btnConfirm).performClick();

        assertTrue(game.ended.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("failed UDP is not initialized: call init with the access token first"), game.events);
    }

    @Test
    public void listenerErrorWithoutMessageStillReportsTheFailure() throws Exception {
        PurchaseActivity screen = purchase("token-1");
        // Swaps in a listener that throws with no message after the screen is open. PurchaseTask
        // is given the shared instance, so this listener is the one it reaches.
        UDPPurchasing.getInstance().init("token-1", () -> { throw new IllegalStateException(); });

        screen.findViewById(ViewIds.btnConfirm).performClick();

        assertTrue(game.ended.await(5, TimeUnit.SECONDS));
        // The null message is joined into the text as "null".
        assertEquals(Arrays.asList("failed null"), game.events);
    }
}
