package com.zenbevio.udp.udpsandbox;

import com.zenbevio.udp.udpsandbox.account.RegionSettings;
import com.zenbevio.udp.udpsandbox.account.SessionInfo;

/**
 * Runs one purchase step for UDPPurchasing. Any exception from initialization or from the
 * listener's success notification sends the order, product and token values, packed into an
 * AuthToken, to callback.onPurchaseFailed with a readable message. onPurchaseComplete runs only
 * when the try block finishes normally.
 */
class PurchaseTask implements Runnable {

    final UDPPurchasing purchasing;
    final String orderId;
    final String productId;
    final String accessToken;

    PurchaseTask(UDPPurchasing purchasing, String orderId, String productId, String accessToken) {
        this.purchasing = purchasing;
        this.orderId = orderId;
        this.productId = productId;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        try {
            // Runs first, so a failed initialization takes the failure path.
            purchasing.ensureInitialized();
            RegionSettings data = new RegionSettings();
            data.setSessionToken(orderId);
            data.setMerchantId(productId);

            SessionInfo result = new SessionInfo();
            result.setTitle(accessToken);

            purchasing.listener.notifySuccess();
        }
        catch (Exception ex) {
            AuthToken token = new AuthToken();
            token.setUserId(accessToken);
            token.setRefreshToken(orderId);
            token.setAccessToken(productId);

            purchasing.callback.onPurchaseFailed(ErrorMessages.extractMessage(ex), token);
            // Returns early so a failed purchase never also reports completion.
            return;
        }
        // Outside the try, so an exception thrown by onPurchaseComplete itself is not caught here.
        purchasing.callback.onPurchaseComplete(orderId);
    }
}
