/*
 * Performs the blocking login request for LoginActivity. run builds a PlayerLoginRequest from the
 * client credentials in the launching intent and the email and password fields, then calls
 * SandboxApiClient.requestToken. On success it returns the access token, refresh token and user id
 * to the caller through resultIntent with RESULT_OK and closes the activity. On a RuntimeException
 * it posts LoginFailureRunnable to the UI thread. In both cases it clears loginInProgress first,
 * so the activity can accept another attempt.
 */
package com.zenbevio.udp.udpsandbox;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenbevio.udp.udpsandbox.api.SandboxApiClient;
import com.zenbevio.udp.udpsandbox.account.PlayerLoginRequest;

class LoginTask implements Runnable {

    final LoginActivity activity;
    final EditText emailField;
    final EditText passwordField;
    final Intent resultIntent;

    LoginTask(LoginActivity activity, EditText emailField,
              EditText passwordField, Intent resultIntent) {
        this.activity = activity;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.resultIntent = resultIntent;
    }

    @Override
    public void run() {
        final PlayerLoginRequest loginRequest = new PlayerLoginRequest();
        // Credentials come from the launching intent's extras, not from user input; a missing
        // extra yields null.
        loginRequest.setClientId(activity.getIntent().getStringExtra("client_id"));
        loginRequest.setClientSecret(activity.getIntent().getStringExtra("client_secret"));
        loginRequest.setEmail(emailField.getText().toString());
        loginRequest.setSecret(passwordField.getText().toString());
        try {
            // Blocking network call, so this task runs off the UI thread and only failures are
            // posted back to it.
            final AuthToken playerAuthResult = SandboxApiClient.getInstance().requestToken(loginRequest);

            resultIntent.putExtra("access_token", playerAuthResult.getAccessToken());
            resultIntent.putExtra("refresh_token", playerAuthResult.getRefreshToken());
            resultIntent.putExtra("user_id", playerAuthResult.getUserId());
            activity.setResult(Activity.RESULT_OK, resultIntent);
            // Cleared before finish so the flag never stays set once the activity is gone.
            activity.loginInProgress = false;
            activity.finish();
        }
        catch (RuntimeException ex) {
            activity.loginInProgress = false;
            activity.runOnUiThread(new LoginFailureRunnable(this, ex));
        }
    }
}
