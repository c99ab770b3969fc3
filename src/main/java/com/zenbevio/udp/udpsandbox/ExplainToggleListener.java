/*
 * Click handler for the explanation section of LoginActivity. Each click flips the activity's
 * showExplainInfo flag, then shows or hides the details view and sets the toggle label to the
 * less-info or more-info string.
 */
package com.zenbevio.udp.udpsandbox;

import android.view.View;
import android.widget.TextView;

class ExplainToggleListener implements View.OnClickListener {

    final LoginActivity activity;
    final TextView detailsView;
    final TextView toggleLabel;

    ExplainToggleListener(LoginActivity activity, TextView detailsView, TextView toggleLabel) {
        this.activity = activity;
        this.detailsView = detailsView;
        this.toggleLabel = toggleLabel;
    }

    @Override
    public void onClick(View v) {
        activity.showExplainInfo = !activity.showExplainInfo;
        if (activity.showExplainInfo) {
            detailsView.setVisibility(View.VISIBLE);
            toggleLabel.setText(activity.getResources().getString(StringIds.lessInfo));
        }
        else {
            // GONE rather than INVISIBLE, so the hidden details take no layout space.
            detailsView.setVisibility(View.GONE);
            toggleLabel.setText(activity.getResources().getString(StringIds.moreInfo));
        }
    }
}
