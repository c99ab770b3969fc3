/*
 * Shows a login failure to the user and logs it. LoginTask posts it with runOnUiThread because a
 * Toast must be shown on the UI thread.
 */
package com.zenbevio.udp.udpsandbox;

import android.widget.Toast;

import app.reflect.Log;

class LoginFailureRunnable implements Runnable {

    final LoginTask loginTask;
    final RuntimeException error;

    LoginFailureRunnable(LoginTask loginTask, RuntimeException error) {
        this.loginTask = loginTask;
        this.error = error;
    }

    @Override
    public void run() {
        // A long toast, so the server's error text stays readable.
        Toast.makeText(
                loginTask.activity.context,
                "UDP initialization failed: " + error.getMessage(),
                Toast.LENGTH_LONG).show();
        Log.error("Login Failed: " + error.getMessage());
    }
}
