/*
 * Holds a region's locale, currency, country and enabled flag, plus a merchant id and session
 * token that callers set.
 */
package com.zenbevio.udp.udpsandbox.account;

import app.net.JsonModel;

public class RegionSettings extends JsonModel {
    private String locale;
    private String currency;
    private String country;
    private boolean enabled;
    private String merchantId;
    private String sessionToken;

    /**
     * Defaults give en-US, USD, US and enabled true; enabled has no setter, so it stays true.
     */
    public RegionSettings() {
        this.locale = "en-US";
        this.currency = "USD";
        this.country = "US";
        this.enabled = true;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
