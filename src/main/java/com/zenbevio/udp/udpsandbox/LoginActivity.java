package com.zenbevio.udp.udpsandbox;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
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

        TextView initLabel = (TextView) findViewById(ViewIds.clickMoreInitInfo);
        initLabel.setOnClickListener(new InitToggleListener(this, findViewById(ViewIds.tvMoreInitInfo), initLabel));
        TextView iapLabel = (TextView) findViewById(ViewIds.clickMoreIapInfo);
        iapLabel.setOnClickListener(new IapToggleListener(this, (TextView) findViewById(ViewIds.tvMoreIapInfo), iapLabel));
        TextView explainLabel = (TextView) findViewById(ViewIds.clickMoreExplainInfo);
        explainLabel.setOnClickListener(new ExplainToggleListener(this, (TextView) findViewById(ViewIds.viewMoreExplainInfo), explainLabel));

        findViewById(ViewIds.loginButton).setOnClickListener(new LoginClickListener(this,
                (EditText) findViewById(ViewIds.emailText), (EditText) findViewById(ViewIds.passwordText)));
    }
}
