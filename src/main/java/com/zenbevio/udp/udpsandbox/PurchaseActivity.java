/*
 * Confirmation screen for a pending purchase. Its Confirm and Cancel handlers tell the
 * UDPPurchasing singleton the user's choice, then close the screen.
 */
package com.zenbevio.udp.udpsandbox;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class PurchaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.udp_purchase_confirm_activity);
        // Looks up the confirm button only to reach the root view; an id missing from the layout
        // would give null here.
        View view = findViewById(ViewIds.btnConfirm).getRootView();
        view.setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    /**
     * Public and taking a View, which is the signature a layout's onClick attribute requires.
     */
    public void Confirm(View v)
    {
        UDPPurchasing.getInstance().confirmPurchase();
        finish();
    }

    public void Cancel(View v)
    {
        UDPPurchasing.getInstance().cancelPurchase();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
