/*
 * Receives a purchase's outcome, one method per possible result.
 */
package com.zenbevio.udp.udpsandbox;

public interface PurchaseCallback
{

    void onPurchaseComplete(String orderId);

    void onPurchaseFailed(String text, AuthToken token);

    void onPurchaseCancelled(String orderId);
}
