/*
 * Holds a settable title and a version that stays 1, as nothing changes it.
 */
package com.zenbevio.udp.udpsandbox.account;

import app.net.JsonModel;

public class SessionInfo extends JsonModel {
    private String title;
    private int version = 1;

    public void setTitle(String title) {
        this.title = title;
    }
}
