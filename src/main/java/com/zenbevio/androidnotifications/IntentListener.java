/*
 * Callback contract: implementers receive an Intent to act on.
 */
package com.zenbevio.androidnotifications;

import android.content.Intent;

public interface IntentListener {
    void handle(Intent intent);
}
