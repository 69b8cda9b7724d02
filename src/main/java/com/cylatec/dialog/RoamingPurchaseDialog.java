/*
 * A dialog fragment lets the user choose a roaming destination, a start date and a trip duration
 * for one tag, then hands the finished purchase and the chosen product to the host activity.
 * Choosing a destination fetches that country's purchasable products from the server. The date and
 * duration rows appear only when that list is non-empty. Every later change runs a server roaming
 * check through uiAllowPurchase, and only a successful check enables the purchase button. The
 * selections live in the shared RoamingPurchaseLocal, the product list and the chosen SKU, and
 * these are saved and restored across recreation.
 */
package com.cylatec.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.neovisionaries.i18n.CountryCode;
import com.cylatec.R;
import com.cylatec.adapter.SKUAdapter;
import com.cylatec.domain.Tag;
import com.cylatec.domain.purchases.ActivationResponse;
import com.cylatec.domain.purchases.RoamingCheck;
import com.cylatec.domain.purchases.RoamingCountry;
import com.cylatec.domain.purchases.RoamingPurchaseLocal;
import com.cylatec.domain.purchases.SkuDetails;
import com.cylatec.task.GetTagRoamingSKUsTask;
import com.cylatec.task.RoamingCheckTask;
import com.cylatec.task.CylatecBaseListTask;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RoamingPurchaseDialog extends DialogFragment {
    private static final String TAG = RoamingPurchaseDialog.class.getSimpleName();

    public static final String EXTRA_TAG = "com.cylatec.EXTRA_TAG";
    public static final String EXTRA_TARGET_COUNTRIES = "com.cylatec.EXTRA_TARGET_COUNTRIES";
    public static final String EXTRA_TARGET_COUNTRY_CODES = "com.cylatec.EXTRA_TARGET_COUNTRY_CODES";
    private static final String EXTRA_ROAMING_PURCHASE = "com.cylatec.EXTRA_ROAMING_PURCHASE";
    private static final String EXTRA_ROAMING_SKU_DETAILS = "com.cylatec.EXTRA_ROAMING_SKU_DETAILS";

    /**
     * The tag and the raw country codes go into the arguments bundle. onCreate turns the codes
     * into RoamingCountry objects only when no saved country list exists.
     */
    public static RoamingPurchaseDialog newInstance(Tag tag, ArrayList<String> targetCountryCodes) {
        RoamingPurchaseDialog dialog = new RoamingPurchaseDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_TAG, tag);
        args.putSerializable(EXTRA_TARGET_COUNTRY_CODES, targetCountryCodes);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The host activity must implement this. The purchase button is its only caller, and it passes
     * the current purchase state and the last chosen SKU.
     */
    public interface RoamingPurchaseDialogListener {
        void startPurchase(RoamingPurchaseLocal roamingPurchase, SkuDetails product);
    }

    /**
     * This must be set through setWorkContext before any selection is made, because every server
     * task here is created with it.
     */
    private WorkContext mWorkContext;
    private RoamingPurchaseDialogListener mRoamingPurchaseDialogListener;
    private Tag mTag;
    /**
     * This is built once from the argument codes and is then restored from saved state. Its order
     * is the order shown in the destination picker.
     */
    private List<RoamingCountry> mTargetCountries;
    private RoamingPurchaseLocal mRoamingPurchaseLocal;
    /**
     * This is replaced by each successful SKU fetch and backs the duration picker. The picker's
     * selected index is read straight from this list.
     */
    private List<SkuDetails> mPurchasableProducts;
    /**
     * The product chosen in the duration picker. Picking a new destination does not clear it.
     */
    private SkuDetails mRoamingSku;

    private Button mDialogPositiveButton;

    private Button mDestinationButton;
    private Button mDateButton;
    private View mDateButtonDivider;
    private Button mDurationButton;
    private View mDurationButtonDivider;

    public void setWorkContext(WorkContext workContext) {
        mWorkContext = workContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the listener fails at attach time with a
            // message that names the interface, rather than failing later at purchase.
            mRoamingPurchaseDialogListener = (RoamingPurchaseDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement RoamingPurchaseDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, so selections made before recreation
        // survive.
        Bundle state = savedInstanceState;
        if (state == null) {
            state = getArguments();
        }
        if (state != null) {
            // The tag is always read from the arguments, even when the other values come from
            // saved state.
            mTag = (Tag) getArguments().getSerializable(EXTRA_TAG);

            // The saved country list is present only after onSaveInstanceState, so the first
            // creation builds the list from the codes instead.
            if (state.containsKey(EXTRA_TARGET_COUNTRIES)) {
                mTargetCountries = (ArrayList<RoamingCountry>) state.getSerializable(EXTRA_TARGET_COUNTRIES);
            } else {
                ArrayList<String> codes = state.getStringArrayList(EXTRA_TARGET_COUNTRY_CODES);
                mTargetCountries = new ArrayList<>();
                for (String code : codes) {
                    // Codes that CountryCode does not recognise are skipped, so the picker may
                    // list fewer countries than codes were passed.
                    CountryCode countryCode = CountryCode.getByCodeIgnoreCase(code);
                    if (countryCode != null) {
                        RoamingCountry country = new RoamingCountry();
                        country.setCountryCode(countryCode);
                        country.setLocalizedName(countryCode.toLocale().getDisplayCountry(Locale.getDefault()));
                        mTargetCountries.add(country);
                    }
                }
                // The countries are sorted by display name in the device locale, so the picker is
                // alphabetical for the user, not ordered by code.
                Collections.sort(mTargetCountries, new Comparator<RoamingCountry>() {
                    @Override
                    public int compare(RoamingCountry o1, RoamingCountry o2) {
                        return o1.getLocalizedName().compareTo(o2.getLocalizedName());
                    }
                });
            }

            if (state.containsKey(EXTRA_ROAMING_PURCHASE)) {
                mRoamingPurchaseLocal = (RoamingPurchaseLocal) state.getSerializable(EXTRA_ROAMING_PURCHASE);
            } else {
                // A fresh purchase starts with only the tag id set, and the remaining fields are
                // filled in by the pickers.
                mRoamingPurchaseLocal = new RoamingPurchaseLocal();
                mRoamingPurchaseLocal.setTagId(mTag.getId());
            }

            if (state.containsKey(EXTRA_ROAMING_SKU_DETAILS)) {
                mRoamingSku = (SkuDetails) state.getSerializable(EXTRA_ROAMING_SKU_DETAILS);
            }

            // The product list always starts empty, even after a restore. It is refilled by the
            // SKU fetch that onActivityCreated triggers when a country was already chosen.
            mPurchasableProducts = new ArrayList<>();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_TAG, mTag);
        // The list is saved under the countries key, so on recreation onCreate takes the restore
        // branch and skips rebuilding and sorting. The cast requires the list to be serializable.
        outState.putSerializable(EXTRA_TARGET_COUNTRIES, (Serializable) mTargetCountries);
        outState.putSerializable(EXTRA_ROAMING_PURCHASE, mRoamingPurchaseLocal);
        outState.putSerializable(EXTRA_ROAMING_SKU_DETAILS, mRoamingSku);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_roaming_purchase, null);

        mDestinationButton = view.findViewById(R.id.roaming_purchase_destination_button);
        // Each row is a button whose click opens its own picker, and the three listeners are the
        // fields defined below.
        mDestinationButton.setOnClickListener(mOnDestinationClick);

        mDateButton = view.findViewById(R.id.roaming_purchase_date_button);
        mDateButton.setOnClickListener(mOnDateClick);
        mDateButtonDivider = view.findViewById(R.id.roaming_purchase_date_button_divider);

        mDurationButton = view.findViewById(R.id.roaming_purchase_duration_button);
        mDurationButton.setOnClickListener(mOnDurationClick);
        mDurationButtonDivider = view.findViewById(R.id.roaming_purchase_duration_button_divider);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setTitle(R.string.roaming_purchase_title)
                .setPositiveButton(R.string.roaming_purchase_button_purchase, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The listener receives the same RoamingPurchaseLocal instance the pickers
                        // have been editing, not a copy.
                        mRoamingPurchaseDialogListener.startPurchase(mRoamingPurchaseLocal, mRoamingSku);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                    }
                });
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            // The button object only exists once the AlertDialog is shown, so it is fetched here
            // rather than in onCreateDialog. It starts disabled each time the fragment starts,
            // until a roaming check succeeds.
            mDialogPositiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            mDialogPositiveButton.setEnabled(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restore the previously selected values
        if (mRoamingPurchaseLocal.getCountryCode() != null) {
            Locale countryLocale = CountryCode.getByCodeIgnoreCase(mRoamingPurchaseLocal.getCountryCode()).toLocale();
            mDestinationButton.setText(countryLocale.getDisplayCountry(Locale.getDefault()));
            // Re-selecting the stored country refetches its products and re-runs the date,
            // duration and purchase checks.
            uiRefreshDurationValues();

            if (mRoamingPurchaseLocal.getFromDate() != null) {
                DateFormat dateFormat = DateFormat.getDateInstance();
                // The date is formatted in UTC, the same zone the date picker handler uses, so
                // both paths show the same calendar day.
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String dateDisplay = dateFormat.format(mRoamingPurchaseLocal.getFromDate());
                mDateButton.setText(dateDisplay);
            }

            if (mRoamingPurchaseLocal.getProductID() != null) {
                mDurationButton.setText(mRoamingPurchaseLocal.getProductTitle());
            }
        }
    }

    /**
     * Date and duration are shown or hidden together with their dividers. GONE removes them from
     * the layout instead of leaving blank space.
     */
    private void uiAllowDateAndDurationSelection(boolean allow) {
        if (allow) {
            mDurationButton.setVisibility(View.VISIBLE);
            mDurationButtonDivider.setVisibility(View.VISIBLE);
            mDateButton.setVisibility(View.VISIBLE);
            mDateButtonDivider.setVisibility(View.VISIBLE);
        } else {
            mDurationButton.setVisibility(View.GONE);
            mDurationButtonDivider.setVisibility(View.GONE);
            mDateButton.setVisibility(View.GONE);
            mDateButtonDivider.setVisibility(View.GONE);
        }
    }

    private void uiAllowPurchase() {
        // A server check is requested only when the purchase reports enough data for one.
        // Otherwise the button is disabled at once, and the result of the check arrives later
        // through mRoamingCheckListener.
        if (mRoamingPurchaseLocal.allowRoamingCheck()) {
            RoamingCheck check = RoamingCheck.generateFromRoamingPurchase(mRoamingPurchaseLocal);
            RoamingCheckTask task = new RoamingCheckTask(mWorkContext, check, mRoamingCheckListener);
            task.start();
        } else {
            mDialogPositiveButton.setEnabled(false);
        }
    }

    private RoamingCheckTask.RoamingCheckListener<ActivationResponse> mRoamingCheckListener = new RoamingCheckTask.RoamingCheckListener<ActivationResponse>() {
        @Override
        protected void onFinish(final ActivationResponse response) {
            // Only a SUCCESS status enables purchasing. Any other status leaves the button
            // disabled without showing a message.
            if (response.getStatus().equals(ActivationResponse.Status.SUCCESS)) {
                mDialogPositiveButton.setEnabled(true);
            } else {
                mDialogPositiveButton.setEnabled(false);
            }
        }

        @Override
        protected void onRoamingCheckFailedConflict() {
            mDialogPositiveButton.setEnabled(false);
            // A conflict asks the user to review the entered values, while an invalid result at
            // the next handler points them to support.
            alertDialogBuilder(getString(R.string.roaming_purchase_check_conflict) + "\n\n" + getString(R.string.roaming_instruction_check_values));
        }

        @Override
        protected void onRoamingCheckFailedInvalid() {
            mDialogPositiveButton.setEnabled(false);
            alertDialogBuilder(getString(R.string.roaming_purchase_check_invalid) + "\n\n" + getString(R.string.roaming_instruction_contact_support));
        }

        @Override
        protected void onError(int httpStatusCode) {
            mDialogPositiveButton.setEnabled(false);
            // For 400, 404 and 409 the button is only disabled and no alert is shown. Any other
            // code is formatted into the unknown-error message, so a 500 shows that number to the
            // user.
            if (httpStatusCode != 400 && httpStatusCode != 404 && httpStatusCode != 409) {
                alertDialogBuilder(String.format(getString(R.string.roaming_purchase_check_unknown), httpStatusCode) + "\n\n" + getString(R.string.roaming_instruction_contact_support));
            }
        }
    };

    private void uiRefreshDurationValues() {
        YZLog.d(TAG, "uiRefreshDurationValues()");

        // Clearing the product ID and resetting the duration label means a duration picked for an
        // earlier country cannot stay selected after the destination changes.
        mRoamingPurchaseLocal.setProductID(null);
        mDurationButton.setText(getString(R.string.roaming_purchase_trip_duration_hint));

        if (mRoamingPurchaseLocal.getCountryCode() != null) {
            GetTagRoamingSKUsTask task = new GetTagRoamingSKUsTask(mWorkContext, mTag.getId(),
                    mRoamingPurchaseLocal.getCountryCode(),
                    new CylatecBaseListTask.CylatecBaseListCallback<SkuDetails>() {
                        @Override
                        protected void onFinish(List<SkuDetails> results) {
                            // An empty list hides the date and duration rows and shows the
                            // local-destination message. A non-empty list replaces the product
                            // list and immediately re-runs the purchase check with the current
                            // selections.
                            if (results.size() > 0) {
                                mPurchasableProducts = results;
                                uiAllowDateAndDurationSelection(true);
                                uiAllowPurchase();
                            } else {
                                uiAllowDateAndDurationSelection(false);
                                alertDialogBuilder(getString(R.string.roaming_purchase_destination_local_message));
                            }
                        }

                        @Override
                        protected void onError(int httpStatusCode) {
                            // A fetch error also hides date and duration, and the HTTP status code
                            // is formatted into the error text.
                            uiAllowDateAndDurationSelection(false);
                            alertDialogBuilder(String.format(getString(R.string.roaming_purchase_trip_duration_error), httpStatusCode) + "\n\n" + getString(R.string.roaming_instruction_contact_support));
                        }
                    });
            task.start();
        } else {
            uiAllowDateAndDurationSelection(false);
        }
    }

    /**
     * Shows a title-less message with a single OK button that only closes it. It is used for every
     * error and info message here.
     */
    private void alertDialogBuilder(String message) {
        new AlertDialog.Builder(getActivity()).setTitle(null).setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }
                ).create().show();
    }

    private View.OnClickListener mOnDestinationClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The rows are labelled by each RoamingCountry's toString, which ArrayAdapter uses by
            // default. The index "which" therefore maps directly into mTargetCountries.
            ArrayAdapter<RoamingCountry> arrayAdapter = new ArrayAdapter<RoamingCountry>(getActivity(), android.R.layout.simple_spinner_dropdown_item, mTargetCountries);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.roaming_purchase_destination_title)
                    .setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CountryCode countryCode = mTargetCountries.get(which).getCountryCode();
                            Locale countryLocale = countryCode.toLocale();
                            mDestinationButton.setText(countryLocale.getDisplayCountry(Locale.getDefault()));
                            // The country is stored as a lowercase alpha-2 code, so a country
                            // whose code is "DE" is stored as "de". This is the form
                            // uiRefreshDurationValues sends to the SKU task.
                            mRoamingPurchaseLocal.setCountryCode(countryCode.getAlpha2().toLowerCase(Locale.US));
                            // The purchase stays disabled while the new country's products are
                            // fetched and checked.
                            mDialogPositiveButton.setEnabled(false);
                            uiRefreshDurationValues();
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    };

    private View.OnClickListener mOnDateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar calendar = Calendar.getInstance();

            Date fromDate = mRoamingPurchaseLocal.getFromDate();
            Date correctedNow = StaticUtilities.getTimeCorrectedNow(getActivity());
            // An existing start date is read back in UTC so the picker opens on the stored day.
            // Without a stored date, it opens on the corrected current time in the device zone.
            if (fromDate != null) {
                calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                calendar.setTime(fromDate);
            } else {
                calendar.setTime(correctedNow);
            }

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);

            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Callbacks that arrive while the picker view is not shown are ignored, so
                    // only a date the user actually set is stored.
                    if (!view.isShown()) {
                        return;
                    }
                    YZLog.d(TAG, "onDateSet()");

                    Date date = StaticUtilities.getDateFromDatePicker(view);
                    mRoamingPurchaseLocal.setFromDate(date);

                    DateFormat dateFormat = DateFormat.getDateInstance();
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String dateDisplay = dateFormat.format(date);
                    // The label adds " (00:00)" to mark the start time of the chosen day.
                    mDateButton.setText(dateDisplay + " (00:00)");

                    uiAllowPurchase();
                }
            };

            // The calendar is reused after year, month and day were read. It is reset to the
            // corrected now in the device zone and truncated to midnight, so a now of 14:35:12.500
            // becomes 00:00:00.000 of the same day. This keeps today selectable but blocks earlier
            // days.
            calendar.setTimeZone(TimeZone.getDefault());
            calendar.setTime(correctedNow);
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));

            DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), listener, year, month, day);
            dateDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            dateDialog.show();
        }
    };

    private View.OnClickListener mOnDurationClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SKUAdapter arrayAdapter = new SKUAdapter(getActivity(), mPurchasableProducts);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.roaming_purchase_trip_duration_title)
                    .setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen index maps into mPurchasableProducts in the same order
                            // that SKUAdapter shows.
                            mRoamingSku = mPurchasableProducts.get(which);
                            mDurationButton.setText(mRoamingSku.getFormattedPeriod(getActivity()));
                            // The stored title is the raw period value, while the button shows the
                            // formatted period.
                            mRoamingPurchaseLocal.setProductTitle(mRoamingSku.getPeriod());
                            mRoamingPurchaseLocal.setProductID(mRoamingSku.getSku());
                            dialog.dismiss();
                            uiAllowPurchase();
                        }
                    });
            builder.create().show();
        }
    };
}
