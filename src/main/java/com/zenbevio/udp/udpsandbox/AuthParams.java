package com.zenbevio.udp.udpsandbox;

/**
 * Holds a client id and secret. Only setters are declared here.
 */
class AuthParams {

    private String clientId;
    private String clientSecret;

    /**
     * @param clientId the clientId to set
     */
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
