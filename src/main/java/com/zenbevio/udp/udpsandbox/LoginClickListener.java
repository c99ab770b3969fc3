/*
 * Starts a login on its own thread when the button is tapped. LoginTask gets the activity, both
 * input fields and a new empty Intent.
 */
package com.zenbevio.udp.udpsandbox;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;
    final EditText emailField;
    final EditText passwordField;

    LoginClickListener(LoginActivity activity, EditText emailField, EditText passwordField) {
        this.activity = activity;
        this.emailField = emailField;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View v) {
        if (activity.loginInProgress)
            return;
        // Set on the main thread before the thread starts, so a second quick tap already sees it
        // and returns.
        activity.loginInProgress = true;
        new Thread(new LoginTask(activity, emailField, passwordField, new Intent())).start();
    }
}
