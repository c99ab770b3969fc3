/*
 * Holds purchase state in one lazily created shared instance. init stores the access token and the
 * listener. purchase records the item and the callback, makes a new random order id and opens
 * PurchaseActivity. confirmPurchase runs PurchaseTask with that state on a new thread, and
 * cancelPurchase reports the order id to the callback directly.
 */
package com.zenbevio.udp.udpsandbox;

import android.app.Activity;
import android.content.Intent;

import java.util.UUID;

public class UDPPurchasing {

    private static UDPPurchasing instance;

    PurchaseListener listener;
    PurchaseCallback callback;
    private String accessToken;
    private PurchaseItem item;
    String orderId;

    public static UDPPurchasing getInstance() {
        if (instance == null)
            instance = new UDPPurchasing();
        return instance;
    }

    public void init(String accessToken, PurchaseListener listener) {
        this.accessToken = accessToken;
        this.listener = listener;
    }

    void ensureInitialized() {
        if (accessToken == null)
            throw new IllegalStateException("UDP is not initialized: call init with the access token first");
    }

    public void purchase(Activity activity, PurchaseItem item, PurchaseCallback callback) {
        this.item = item;
        this.callback = callback;
        // Each call replaces the item, callback and order id, so only the latest purchase can be
        // confirmed or cancelled.
        this.orderId = UUID.randomUUID().toString();
        activity.startActivity(new Intent(activity, PurchaseActivity.class));
    }

    void confirmPurchase() {
        new Thread(new PurchaseTask(this, orderId, item.getProductId(), accessToken)).start();
    }

    void cancelPurchase() {
        callback.onPurchaseCancelled(orderId);
    }
}
