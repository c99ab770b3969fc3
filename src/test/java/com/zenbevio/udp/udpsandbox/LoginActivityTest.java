/*
 * Runs the sign-in screen against SandboxServer. The server is started once per class with one
 * account, and its address is placed in the udp.sandbox.url system property. Each test builds a
 * new LoginActivity with client credentials. The login helper fills in both fields, taps login and
 * pumps the main looper until a given condition holds. The tests cover a good account's result
 * intent, a wrong password followed by a successful retry on the same screen, and the three
 * show/hide info labels.
 */
package com.zenbevio.udp.udpsandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubs.SandboxServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 picks a free port; the single account is given as email:password.
        int port = SandboxServer.start(0, "tester@example.com:secret1").getAddress().getPort();
        // A system property is process-wide, so every test after this sees the server's address.
        System.setProperty("udp.sandbox.url", "http://127.0.0.1:" + port);
    }

    private static LoginActivity startLogin() {
        Intent intent = new Intent().putExtra("client_id", "game-client").putExtra("client_secret", "game-secret");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void login(LoginActivity activity, String email, String password, BooleanSupplier done) throws Exception {
        ((EditText) activity.findViewById(ViewIds.emailText)).setText(email);
        ((EditText) activity.findViewById(ViewIds.passwordText)).setText(password);
        activity.findViewById(ViewIds.loginButton).performClick();
        // The same bound of 500 waits of 20 ms, about 10 seconds. Idling the main looper delivers
        // what the background login posted back.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if the condition never held, so later assertions don't run against a
        // half-finished login.
        assertTrue("login did not end", done.getAsBoolean());
    }

    @Test
    public void goodAccountFinishesWithTheIssuedTokens() throws Exception {
        LoginActivity activity = startLogin();

        login(activity, "tester@example.com", "secret1", activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertNotNull(result.getStringExtra("access_token"));
        // Two separate random UUIDs are issued, so the access and refresh tokens differ.
        assertNotEquals(result.getStringExtra("access_token"), result.getStringExtra("refresh_token"));
        // The user id is the name-based UUID of the email, as SandboxServer derives it. For this
        // ASCII email the default charset and UTF-8 give the same bytes.
        assertEquals(UUID.nameUUIDFromBytes("tester@example.com".getBytes()).toString(), result.getStringExtra("user_id"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndAllowsAnotherLogin() throws Exception {
        LoginActivity activity = startLogin();

        login(activity, "tester@example.com", "wrong", () -> ShadowToast.getLatestToast() != null);

        // The toast puts a fixed prefix in front of the message text from the server's 401 answer.
        assertEquals("UDP initialization failed: Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // loginInProgress must have been cleared after the failure, or this click would be ignored
        // and the wait would fail.
        login(activity, "tester@example.com", "secret1", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void eachInfoLabelShowsAndHidesItsDetails() {
        LoginActivity activity = startLogin();
        String more = activity.getString(StringIds.moreInfo);
        String less = activity.getString(StringIds.lessInfo);
        // Each row pairs a clickable label with the details view it toggles.
        int[][] sections = {
                { ViewIds.clickMoreInitInfo, ViewIds.tvMoreInitInfo },
                { ViewIds.clickMoreIapInfo, ViewIds.tvMoreIapInfo },
                { ViewIds.clickMoreExplainInfo, ViewIds.viewMoreExplainInfo } };

        for (int[] section : sections) {
            TextView label = activity.findViewById(section[0]);
            View details = activity.findViewById(section[1]);
            // Details start hidden and the label shows the more-info text; two clicks must bring
            // back this state.
            assertEquals(more, label.getText().toString());
            assertEquals(View.GONE, details.getVisibility());

            label.performClick();
            assertEquals(less, label.getText().toString());
            assertEquals(View.VISIBLE, details.getVisibility());

            label.performClick();
            assertEquals(more, label.getText().toString());
            assertEquals(View.GONE, details.getVisibility());
        }
    }
}
