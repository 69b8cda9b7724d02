/*
 * Base dialog that shows a slice of two parallel resource arrays, display strings and integer
 * values, in a NumberPicker and hands the choice back to the host activity. onAttach binds the
 * host as the listener and fails with ClassCastException if it does not implement
 * NumberPickerDialogListener. onCreate then reads the arguments and copies positions min to max of
 * both arrays into mDisplayedEntries and mDisplayedValues. It also starts the picker at the
 * position holding the current value, so picker position i stands for mDisplayedValues[i]. Nothing
 * here puts the picker in a Dialog or calls the listener.
 */
package com.cylatec.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.cylatec.R;

import java.util.ArrayList;
import java.util.List;

public abstract class NumberPickerDialog extends DialogFragment {

    /**
     * Argument keys read in onCreate; MIN_VALUE and MAX_VALUE hold inclusive positions in the
     * resource arrays, and the two resource ids must name arrays in the same order so that
     * position i pairs entries[i] with values[i].
     */
    protected static final String CURRENT_VALUE = "current_value";
    protected static final String MIN_VALUE = "min_index";
    protected static final String MAX_VALUE = "max_index";
    protected static final String ENTRIES_RESOURCE_ID = "entries_resource_id";
    protected static final String VALUES_RESOURCE_ID = "values_resource_id";

    protected View mDialogView;
    protected NumberPicker mNumberPicker;
    protected String[] mDisplayedEntries;
    protected Integer[] mDisplayedValues;

    protected NumberPickerDialogListener mListener;

    private int mCurrentValue;
    private int mCurrentIndex;
    private int mMinimumIndex;
    private int mMaximumIndex;
    private int mEntriesResourceId;
    private int mValuesResourceId;

    /**
     * Package-private, so subclasses must be declared in this package.
     */
    NumberPickerDialog() {}

    /* The activity that creates this dialog implements this interface
     * to receive event callbacks */
    public interface NumberPickerDialogListener {

        void onDialogPositiveClick(DialogFragment dialog, int selectedValue);

        void onDialogNegativeClick(DialogFragment dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        /* Verify that the host activity implements the callback interface */
        try {
            /* Instantiate the NumberPickerDialogListener so we can send
             * events to the host */
            mListener = (NumberPickerDialogListener) activity;
        } catch (ClassCastException e) {
            /* The activity doesn't implement the interface, throw exception */
            throw new ClassCastException(activity.toString()
                    + " must implement NumberPickerDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCurrentValue = getArguments().getInt(CURRENT_VALUE);
            mMinimumIndex = getArguments().getInt(MIN_VALUE);
            mMaximumIndex = getArguments().getInt(MAX_VALUE);
            mEntriesResourceId = getArguments().getInt(ENTRIES_RESOURCE_ID);
            mValuesResourceId = getArguments().getInt(VALUES_RESOURCE_ID);
        }

        mDialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_number_picker, null);

        final String[] entries = getResources().getStringArray(mEntriesResourceId);
        final int[] values = getResources().getIntArray(mValuesResourceId);

        final List<String> entriesList = new ArrayList<>();
        final List<Integer> valuesList = new ArrayList<>();

        // Walks positions min to max inclusive while currentIndex counts from 0 within the slice;
        // e.g. min 2 and max 5 give four items, and if values[4] equals the current value the
        // picker starts at 2. If several values match, the last wins; if none does, mCurrentIndex
        // keeps its earlier value, 0 on a fresh instance. Both arrays need at least max+1 items.
        for (int i = mMinimumIndex, currentIndex = 0; i <= mMaximumIndex; i++, currentIndex++) {
            if (values[i] == mCurrentValue) {
                mCurrentIndex = currentIndex;
            }
            entriesList.add(entries[i]);
            valuesList.add(values[i]);
        }

        mDisplayedEntries = entriesList.toArray(new String[entriesList.size()]);
        mDisplayedValues = valuesList.toArray(new Integer[valuesList.size()]);

        mNumberPicker = (NumberPicker) mDialogView.findViewById(R.id.interval_picker);
        mNumberPicker.setMinValue(0);
        // Positions run from 0 to length-1, so setDisplayedValues gets exactly one string per
        // position; with min above max the slice is empty and this sets -1.
        mNumberPicker.setMaxValue(mDisplayedEntries.length - 1);
        mNumberPicker.setWrapSelectorWheel(false);
        mNumberPicker.setDisplayedValues(mDisplayedEntries);
        mNumberPicker.setValue(mCurrentIndex);
    }
}
