/*
 * Manages roaming purchases for one Tag, which is passed serialized in the intent extras and kept
 * across recreation through onSaveInstanceState. It hosts a RoamingManagementFragment and, after
 * recreation, gives the restored fragment and any open purchase dialog a fresh work context.
 * Choosing an existing purchase opens a details dialog. Buying new roaming first runs an async
 * task for the tag's roaming countries and opens the purchase dialog with them, and the dialog's
 * startPurchase callback resolves the country name and opens the external online store link.
 */
package com.cylatec.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.neovisionaries.i18n.CountryCode;
import com.cylatec.R;
import com.cylatec.dialog.RoamingDetailsDialog;
import com.cylatec.dialog.RoamingPurchaseDialog;
import com.cylatec.domain.Tag;
import com.cylatec.domain.purchases.Roaming;
import com.cylatec.domain.purchases.RoamingPurchaseLocal;
import com.cylatec.domain.purchases.SkuDetails;
import com.cylatec.fragment.RoamingManagementFragment;
import com.cylatec.task.GetTagRoamingCountriesTask;
import com.cylatec.task.CylatecBaseListTask;
import com.cylatec.util.OnlineStoreLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoamingManagementActivity extends BaseActivity implements
        RoamingManagementFragment.RoamingManagementInterface,
        RoamingPurchaseDialog.RoamingPurchaseDialogListener {

    public static final String TAG = "RoamingManagementActivity";

    public static final String EXTRA_TAG = "com.cylatec.EXTRA_TAG";

    /**
     * The FragmentManager tags used to find the fragment and purchase dialog again after
     * recreation.
     */
    private final String FRAGMENT_MANAGE = "com.cylatec.fragment.tag.FRAGMENT_MANAGE";
    private final String DIALOG_FRAGMENT_PURCHASE = "com.cylatec.fragment.tag.DIALOG_FRAGMENT_PURCHASE";
    private final String DIALOG_FRAGMENT_DETAILS = "com.cylatec.fragment.tag.DIALOG_FRAGMENT_DETAILS";

    private Tag mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roaming_management);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.caret_back);
        setSupportActionBar(toolbar);

        // Get tag object, from saved state (e.g after config change) or from intent extras
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (bundle != null) {
            mTag = (Tag) bundle.getSerializable(EXTRA_TAG);
        }
        // With no tag, no fragment is added and the screen stays empty apart from the toolbar.
        if (mTag != null) {
            FragmentManager fm = getSupportFragmentManager();
            if (savedInstanceState == null) {
                // Add management fragment
                RoamingManagementFragment managementFragment = RoamingManagementFragment.newInstance(mTag);
                managementFragment.setWorkContext(getWorkContext());
                fm.beginTransaction().add(R.id.container, managementFragment, FRAGMENT_MANAGE).commit();
            }
            else {
                RoamingManagementFragment managementFragment = (RoamingManagementFragment) fm.findFragmentByTag(FRAGMENT_MANAGE);
                // After config change, update work context for previously added management fragment
                managementFragment.setWorkContext(getWorkContext());
            }
            // Reattach work context for dialog fragment if added
            RoamingPurchaseDialog purchaseDialogFragment = (RoamingPurchaseDialog) fm.findFragmentByTag(DIALOG_FRAGMENT_PURCHASE);
            if (purchaseDialogFragment != null) {
                purchaseDialogFragment.setWorkContext(getWorkContext());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under EXTRA_TAG, the same key onCreate reads from the intent extras.
        outState.putSerializable(EXTRA_TAG, mTag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRoamingPurchaseSelected(Roaming roaming) {
        RoamingDetailsDialog rdd = RoamingDetailsDialog.newInstance(roaming);
        rdd.setCancelable(true);
        rdd.show(getFragmentManager(), DIALOG_FRAGMENT_DETAILS);
    }

    @Override
    public void onPurchaseNewRoamingClicked() {
        // Fetch the tag's roaming countries before showing the purchase dialog
        new GetTagRoamingCountriesTask(getWorkContext(), mTag.getId(), new CylatecBaseListTask.CylatecBaseListCallback<String>() {
            @Override
            protected void onFinish(List<String> roamingCountryIntersection) {
                // newInstance takes an ArrayList, so the list returned by the task is cast to one.
                RoamingPurchaseDialog purchaseDialogFragment = RoamingPurchaseDialog.newInstance(mTag, (ArrayList<String>) roamingCountryIntersection);
                // Not cancelable, so back or an outside touch will not dismiss the purchase flow.
                purchaseDialogFragment.setCancelable(false);
                purchaseDialogFragment.setWorkContext(getWorkContext());
                purchaseDialogFragment.show(getSupportFragmentManager(), DIALOG_FRAGMENT_PURCHASE);
            }

            @Override
            protected void onError(int errorCode) {
                String errorText = getString(R.string.roaming_countries_error);
                // The message parts are separated by blank lines: the general error, then for 404
                // a contact-support note, then a try-again note.
                if (errorCode == 404) {
                    errorText += "\n\n" + getString(R.string.roaming_instruction_contact_support);
                }
                errorText += "\n\n" + getString(R.string.roaming_instruction_try_again);
                Toast.makeText(RoamingManagementActivity.this, errorText, Toast.LENGTH_LONG).show();
            }
        }).start();
    }

    @Override
    public void startPurchase(RoamingPurchaseLocal purchase, SkuDetails skuDetails) {
        // The lookup is case-insensitive, so "se" and "SE" both resolve. An unknown code gives
        // null, and then no store link is opened and no message is shown.
        CountryCode countryCode = CountryCode.getByCodeIgnoreCase(purchase.getCountryCode());
        if (countryCode != null) {
            // The country name is localized to the device locale, so an English device shows
            // "Sweden" for "SE".
            String countryName = countryCode.toLocale().getDisplayCountry(Locale.getDefault());

            // Here we launch external online store purchase
            OnlineStoreLauncher.openRoamingPurchaseLink(
                    this,
                    mTag,
                    countryName,
                    skuDetails.getPriceBucket(),
                    purchase.getCountryCode(),
                    skuDetails.getPeriod(),
                    purchase.getFromDate()
            );
        }
    }

}
