/*
 * Receives one success notice; UDPPurchasing.init stores it.
 */
package com.zenbevio.udp.udpsandbox;

public interface PurchaseListener {
    void notifySuccess();
}
