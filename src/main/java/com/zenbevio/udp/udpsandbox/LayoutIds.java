/*
 * Hard-coded layout resource ids passed to setContentView.
 */
package com.zenbevio.udp.udpsandbox;

/**
 * IDs for R.layout domain.
 */
public final class LayoutIds {

    public static final int udp_login_activity = 2131230729;
    public static final int udp_purchase_confirm_activity = 2131230730;

}
