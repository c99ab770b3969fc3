/*
 * Runs the whole flow in one method. It signs in through LoginActivity with the account taken from
 * system properties and waits until the screen finishes or shows a toast. It prints the issued
 * tokens, then initializes UDPPurchasing with the access token and runs one confirmed and one
 * cancelled purchase. Last, it creates a notification channel and prints what findChannelById
 * reads back. Results are printed, not asserted, so a failed login just ends the run early.
 */
package com.zenbevio.androidnotifications;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenbevio.udp.udpsandbox.AuthToken;
import com.zenbevio.udp.udpsandbox.LoginActivity;
import com.zenbevio.udp.udpsandbox.PurchaseActivity;
import com.zenbevio.udp.udpsandbox.PurchaseCallback;
import com.zenbevio.udp.udpsandbox.PurchaseItem;
import com.zenbevio.udp.udpsandbox.PurchaseListener;
import com.zenbevio.udp.udpsandbox.UDPPurchasing;
import com.zenbevio.udp.udpsandbox.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The README's example: the game's part of the sandbox, with Robolectric as the host. It sits in the
 * notifications plug-in's package, where findChannelById is visible. Run it as the README says:
 * -Dudp.sandbox.url points at the stand-in, -Dsandbox.email and -Dsandbox.password give the test account.
 */
@RunWith(RobolectricTestRunner.class)
public class SandboxExample {

    @Test
    public void run() throws Exception {
        // The client id and secret go in as extras on the intent that starts the sign-in screen.
        Intent start = new Intent().putExtra("client_id", "example-client").putExtra("client_secret", "example-secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        ((EditText) login.findViewById(ViewIds.emailText)).setText(System.getProperty("sandbox.email"));
        ((EditText) login.findViewById(ViewIds.passwordText)).setText(System.getProperty("sandbox.password"));
        // The click starts the login on a background thread, so its result only arrives during the
        // wait below.
        login.findViewById(ViewIds.loginButton).performClick();
        // Up to 500 waits of 20 ms, about 10 seconds. Each pass runs the posted main-thread work,
        // so results sent back by the login thread get delivered.
        for (int i = 0; i < 500 && !login.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the screen is still open, a toast ended the wait or time ran out; the toast text is
        // printed as the reason.
        if (!login.isFinishing()) {
            System.out.println("Login failed: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        // A finished screen carries the tokens and the user id as extras on its result intent.
        Intent result = shadowOf(login).getResultIntent();
        System.out.println("Login: access_token=" + result.getStringExtra("access_token")
                + " refresh_token=" + result.getStringExtra("refresh_token") + " user_id=" + result.getStringExtra("user_id"));

        // Starts with no permits. Each callback method releases one, so each purchase below waits
        // for its own outcome.
        Semaphore ended = new Semaphore(0);
        PurchaseCallback callback = new PurchaseCallback() {
            public void onPurchaseComplete(String orderId) { System.out.println("onPurchaseComplete: " + orderId); ended.release(); }
            public void onPurchaseFailed(String text, AuthToken token) { System.out.println("onPurchaseFailed: " + text); ended.release(); }
            public void onPurchaseCancelled(String orderId) { System.out.println("onPurchaseCancelled: " + orderId); ended.release(); }
        };
        // The listener only prints; the end of each purchase is signalled by the callback above.
        UDPPurchasing.getInstance().init(result.getStringExtra("access_token"),
                new PurchaseListener() { public void notifySuccess() { System.out.println("notifySuccess"); } });
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row holds a product id, a title and the button to tap.
        String[][] purchases = { { "gem_pack", "Gem pack", "Confirm" }, { "gold_sword", "Gold sword", "Cancel" } };
        for (String[] purchase : purchases) {
            System.out.println("Buying " + purchase[1] + ", tapping " + purchase[2]);
            UDPPurchasing.getInstance().purchase(game, new PurchaseItem(purchase[0], purchase[1]), callback);
            // Robolectric records the intent that purchase started instead of launching it, so the
            // screen is built here from that intent.
            PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
            screen.findViewById(purchase[2].equals("Confirm") ? ViewIds.btnConfirm : ViewIds.btnCancel).performClick();
            // Waits at most 5 seconds. The result of tryAcquire is not checked, so a timeout just
            // goes on to the next purchase.
            ended.tryAcquire(5, TimeUnit.SECONDS);
        }

        NotificationChannel channel = new NotificationChannel("rewards", "Rewards", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("Daily rewards");
        game.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        ChannelSettings settings = NotificationChannelHelper.findChannelById(game, "rewards");
        // showBadge was never set here, so it prints the channel's default value.
        System.out.println("Channel: id=" + settings.id + " name=" + settings.name + " importance=" + settings.importance
                + " description=" + settings.description + " vibrate=" + settings.vibrate + " showBadge=" + settings.showBadge);
    }
}
