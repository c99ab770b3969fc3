package com.zenbevio.udp.udpsandbox;

import app.net.JsonModel;

/**
 * Result of a login request. requestToken casts the response data to this type, and PurchaseTask
 * also fills one to pass details to onPurchaseFailed.
 */
public class AuthToken extends JsonModel
{
    private String accessToken;
    private String refreshToken;
    private String userId;

    /**
     * @param accessToken the accessToken to set
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * @param refreshToken the refreshToken to set
     */
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRefreshToken()
    {
        return this.refreshToken;
    }

    public String getUserId()
    {
        return this.userId;
    }

    public String getAccessToken() { return this.accessToken; }
}
