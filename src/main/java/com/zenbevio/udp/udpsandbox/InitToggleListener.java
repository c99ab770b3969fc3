/*
 * Click handler for the initialization info section. Each click flips LoginActivity.showInitInfo,
 * then shows or hides the details view and relabels the toggle.
 */
package com.zenbevio.udp.udpsandbox;

import android.view.View;
import android.widget.TextView;

class InitToggleListener implements View.OnClickListener {

    final LoginActivity activity;
    /**
     * Typed as View, so the details can be any layout and not only a TextView.
     */
    final View detailsView;
    final TextView toggleLabel;

    InitToggleListener(LoginActivity activity, View detailsView, TextView toggleLabel) {
        this.activity = activity;
        this.detailsView = detailsView;
        this.toggleLabel = toggleLabel;
    }

    @Override
    public void onClick(View v) {
        activity.showInitInfo = !activity.showInitInfo;
        if (activity.showInitInfo) {
            detailsView.setVisibility(View.VISIBLE);
            toggleLabel.setText(activity.getResources().getString(StringIds.lessInfo));
        }
        else {
            detailsView.setVisibility(View.GONE);
            toggleLabel.setText(activity.getResources().getString(StringIds.moreInfo));
        }
    }
}
