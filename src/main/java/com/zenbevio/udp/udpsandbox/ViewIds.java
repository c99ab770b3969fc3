/*
 * Hard-coded view ids for findViewById and the layouts above. They pair each clickable toggle with
 * the details view it controls, and cover the login fields and the purchase buttons. findViewById
 * returns null for an id that is not in the current layout, so a mismatch with the packaged
 * resources fails only when the view is used.
 */
package com.zenbevio.udp.udpsandbox;

/**  IDs for Views
 *
 */
public final class ViewIds {

    /**
     * Pairs with tvMoreInitInfo: the clickable toggle and the details it shows or hides.
     */
    public static final int clickMoreInitInfo = 2131099706;

    public static final int tvMoreInitInfo = 2131099758;

    public static final int emailText = 2131099711;

    public static final int passwordText = 2131099733;

    public static final int tvNoTestAccount = 2131099759;

    public static final int loginButton = 2131099727;

    /**
     * Cancel and confirm buttons of the purchase confirmation layout.
     */
    public static final int btnCancel = 2131099698;
    public static final int btnConfirm = 2131099699;

    public static final int tipInit = 2131099753;
    public static final int tipIap = 2131099752;

    public static final int textConfirmPurchase = 2131099750;

    public static final int tvCompleted = 2131099756;

    public static final int information = 2131099721;

    public static final int releaseInfo = 2131099734;

    public static final int clickMoreIapInfo = 2131099705;

    public static final int tvMoreIapInfo = 2131099757;

    public static final int clickMoreExplainInfo = 2131099704;

    public static final int viewMoreExplainInfo = 2131099761;

}
