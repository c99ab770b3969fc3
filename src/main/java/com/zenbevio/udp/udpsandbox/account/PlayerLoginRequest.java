/*
 * Holds a player's login fields as a JsonModel subclass that callers fill through setters; the two
 * type strings and the status keep their initial values, as no method here changes them.
 */
package com.zenbevio.udp.udpsandbox.account;

import app.net.JsonModel;

public class PlayerLoginRequest extends JsonModel {
    private String emailType = "SINGLE_EMAIL_PLAYER";
    private String clientCredentialsType = "CLIENT_CREDENTIALS_PLAYER";
    private String status = "player offline";
    private String username;
    private String email;
    /**
     * Username, email, secret, client id and client secret stay null until their setters run, and
     * the setters do no null or empty check.
     */
    private String secret;
    private String clientId;
    private String clientSecret;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * @param clientSecret the clientSecret to set
     */
    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }
}
