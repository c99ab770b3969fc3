/*
 * Sets up the sign-in screen. onCreate loads the layout and gives each of three info labels a
 * click listener. Each of those listeners holds the activity, the label and the details view that
 * the label toggles. The login button gets a listener that holds the email and password fields.
 * The package-private flags hold state that these listeners share: the login listener checks and
 * sets loginInProgress so that taps during a running login are ignored.
 */
package com.zenbevio.udp.udpsandbox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class LoginActivity extends Activity {

    boolean showInitInfo;
    boolean showIapInfo;
    boolean showExplainInfo;
    boolean loginInProgress;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(LayoutIds.udp_login_activity);

        TextView initLabel = findViewById(ViewIds.clickMoreInitInfo);
        initLabel.setOnClickListener(new InitToggleListener(this, findViewById(ViewIds.tvMoreInitInfo), initLabel));
        TextView iapLabel = findViewById(ViewIds.clickMoreIapInfo);
        iapLabel.setOnClickListener(new IapToggleListener(this, findViewById(ViewIds.tvMoreIapInfo), iapLabel));
        TextView explainLabel = findViewById(ViewIds.clickMoreExplainInfo);
        explainLabel.setOnClickListener(new ExplainToggleListener(this, findViewById(ViewIds.viewMoreExplainInfo), explainLabel));

        findViewById(ViewIds.loginButton).setOnClickListener(new LoginClickListener(this,
                findViewById(ViewIds.emailText), findViewById(ViewIds.passwordText)));
    }
}
