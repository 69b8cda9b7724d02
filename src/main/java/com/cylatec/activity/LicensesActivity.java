/*
 * Shows the bundled licence text in a WebView under a toolbar whose back arrow closes the screen.
 */
package com.cylatec.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import com.cylatec.R;
import com.cylatec.databinding.ActivityLicensesBinding;

/**
 * Shows the licences of the open source libraries the app uses.
 */
public class LicensesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityLicensesBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_licenses);
        binding.toolbar.setNavigationIcon(R.drawable.caret_back);
        setSupportActionBar(binding.toolbar);
        // Loaded as text/plain, so the string is shown exactly as written and never parsed as
        // HTML.
        binding.webView.loadDataWithBaseURL(null, getString(R.string.licenses_text), "text/plain", "UTF-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation arrow arrives as android.R.id.home; finishing returns to the
        // screen that started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
