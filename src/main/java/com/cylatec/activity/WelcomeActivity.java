/*
 * Entry screen with four buttons. Buy opens the shop through OnlineStoreLauncher, connect opens
 * PairActivity, demo opens PairActivity with "arg_pair_demo" set to true, and help views the FAQ
 * URL from a string resource.
 */
package com.cylatec.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cylatec.R;
import com.cylatec.databinding.ActivityWelcomeBinding;
import com.cylatec.util.OnlineStoreLauncher;
import com.cylatec.util.ThemeUtils;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWelcomeBinding activityWelcomeBinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        activityWelcomeBinding.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                goShopping();
            }
        });
        activityWelcomeBinding.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToPairingView();
            }
        });
        activityWelcomeBinding.cylatecDemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDemoPairing();
            }
        });
        activityWelcomeBinding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW on the URI hands it to whichever installed app handles that address.
                intent.setData(Uri.parse(getString(R.string.app_url_faq)));
                startActivity(intent);
            }
        });
        // A theme attribute decides whether the demo button shows, so each theme can hide it.
        final boolean isDemoVisible = ThemeUtils.getBooleanAttribute(this, R.attr.visibilityDemo);
        activityWelcomeBinding.setDemoVisibility(isDemoVisible);
    }

    private void goToPairingView() {
        Intent intent = new Intent(this, PairActivity.class);
        startActivity(intent);
    }

    private void goShopping() {
        OnlineStoreLauncher.openShopLink(this);
    }

    /**
     * Same target as the connect button; only the extra tells PairActivity to run the demo flow.
     */
    private void startDemoPairing() {
        Intent intent = new Intent(this, PairActivity.class);
        intent.putExtra("arg_pair_demo", true);
        startActivity(intent);
    }

    /**
     * Returns false for BaseActivity's EULA hook on this screen.
     */
    @Override
    protected boolean shouldThisActivityShowEula() {
        return false;
    }
}
