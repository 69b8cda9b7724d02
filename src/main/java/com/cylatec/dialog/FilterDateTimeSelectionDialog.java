/*
 * Lets the user choose a "from" and a "to" date-time for a filter and hands both to a listener
 * when Apply is pressed. Tapping either text view opens a date picker, and onDateSet then opens a
 * time picker that reports to onTimeSet, so each choice is a date step followed by a time step.
 * The two Calendars live in mSelectedDateTimes and are edited in place. mDateBeingPicked is
 * pointed at one of them before a picker opens, and both callbacks compare it by reference to
 * decide which value and text view to update.
 */
package com.cylatec.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.cylatec.R;
import com.cylatec.databinding.DialogHistoryDateBinding;
import com.cylatec.domain.FilterSelectedDateTimes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FilterDateTimeSelectionDialog extends Dialog implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

	private SimpleDateFormat mDateTimeFormatter;
	public DialogHistoryDateBinding binding;
	/**
	 * Fixed lower bound in epoch milliseconds. It is the earliest day the from picker allows, and
	 * the earliest the to picker allows when no from date is set.
	 */
	private final Date MINIMUM_ALLOWED_DATE = new Date(1414800000000l);
	/**
	 * Holds the very Calendar instance being edited, not a copy. The callbacks match it with ==
	 * against getFromDate()/getToDate(), so they rely on those getters returning the instance that
	 * was stored; if it matches neither, they throw IllegalArgumentException.
	 */
	private Calendar mDateBeingPicked;
	private FilterSelectedDateTimes mSelectedDateTimes;
	private Toast mToast;
	private FilterDateSelectionListener myListener;

	public interface FilterDateSelectionListener {

		void onFilterDatesSelected(FilterSelectedDateTimes selectedDateTimes);
	}

	public FilterDateTimeSelectionDialog(Activity activity, FilterDateSelectionListener myOnClickListener, FilterSelectedDateTimes selectedDateTimes) {
		super(activity);
		myListener = myOnClickListener;
		// A null selection becomes an empty FilterSelectedDateTimes, so later code can call its
		// getters without a null check.
		mSelectedDateTimes = selectedDateTimes != null ? selectedDateTimes : new FilterSelectedDateTimes();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_history_date, null, false);
		setContentView(binding.getRoot());

		// The display pattern joins the device's medium date pattern and time pattern with a
		// space. The same formatter renders every date this dialog shows.
		SimpleDateFormat formatter = ((SimpleDateFormat) DateFormat.getMediumDateFormat(getContext()));
		SimpleDateFormat timeFormatter = ((SimpleDateFormat) DateFormat.getTimeFormat(getContext()));
		String formatString = formatter.toLocalizedPattern() + " " + timeFormatter.toLocalizedPattern();
		mDateTimeFormatter = new SimpleDateFormat(formatString, Locale.getDefault());

		// Pre-fills the text views from an existing selection; an unset date leaves the layout's
		// own text in place.
		Calendar mSelectedFromDate = mSelectedDateTimes.getFromDate();
		if (mSelectedFromDate != null) {
			mSelectedDateTimes.setFromDate(mSelectedFromDate);
			binding.tvFromDate.setText(mDateTimeFormatter.format(mSelectedFromDate.getTime()));
		}

		Calendar mSelectedToDate = mSelectedDateTimes.getToDate();
		if (mSelectedToDate != null) {
			mSelectedDateTimes.setToDate(mSelectedToDate);
			binding.tvToDate.setText(mDateTimeFormatter.format(mSelectedToDate.getTime()));
		}
		binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickOnCancelButton();
			}
		});

		binding.applyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickOnApplyBtn();
			}
		});

		binding.tvFromDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no from date yet, the picker opens on now. This new Calendar also becomes
				// the stored from date that the picker edits, and is cleared again if the picker
				// is cancelled.
				final boolean fromDateWasUnset = mSelectedDateTimes.getFromDate() == null;
				if (fromDateWasUnset) {
					mSelectedDateTimes.setFromDate(Calendar.getInstance());
				}

				Calendar selectedFromDate = mSelectedDateTimes.getFromDate();
				DatePickerDialog datePickerDialog = createDatePicker(selectedFromDate);
				if (fromDateWasUnset) {
					datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							mSelectedDateTimes.setFromDate(null);
						}
					});
				}
				// Must be set before the picker can report, because onDateSet and onTimeSet
				// identify the target only through this reference.
				mDateBeingPicked = selectedFromDate;
				DatePicker datePicker = datePickerDialog.getDatePicker();

				// The from picker spans from the fixed minimum up to the to date, or up to now
				// when no to date exists. This limits only the day; a later time on the same day
				// is handled in onTimeSet.
				datePicker.setMinDate(MINIMUM_ALLOWED_DATE.getTime());
				datePicker.setMaxDate(mSelectedDateTimes.getToDate() != null ? mSelectedDateTimes.getToDateInMillis() : Calendar.getInstance().getTimeInMillis());

				datePickerDialog.show();
			}
		});

		binding.tvToDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no to date yet, the picker opens on now, and that instance becomes the
				// stored to date, cleared again if the picker is cancelled.
				final boolean toDateWasUnset = mSelectedDateTimes.getToDate() == null;
				if (toDateWasUnset) {
					mSelectedDateTimes.setToDate(Calendar.getInstance());
				}

				Calendar selectedToDate = mSelectedDateTimes.getToDate();
				DatePickerDialog datePickerDialog = createDatePicker(selectedToDate);
				if (toDateWasUnset) {
					datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							mSelectedDateTimes.setToDate(null);
						}
					});
				}
				mDateBeingPicked = selectedToDate;
				DatePicker datePicker = datePickerDialog.getDatePicker();

				// The to picker spans from the from date (or the fixed minimum) up to now.
				datePicker.setMinDate(mSelectedDateTimes.getFromDate() != null ? mSelectedDateTimes.getFromDateInMillis() : MINIMUM_ALLOWED_DATE.getTime());
				datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());

				datePickerDialog.show();
			}
		});
	}

	/**
	 * Opens on the given Calendar's year, month and day, with this dialog as the
	 * OnDateSetListener. Calendar.MONTH and DatePickerDialog both count months from zero, so no
	 * conversion is needed.
	 */
	DatePickerDialog createDatePicker(Calendar toDate) {
		DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.PickerDialogTheme, this, toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		return datePickerDialog;
	}

	/**
	 * Opens on the Calendar's hour and minute, in 12- or 24-hour mode per the device setting; the
	 * result arrives in onTimeSet.
	 */
	TimePickerDialog createTimePicker(Calendar mDateBeingPicked) {
		return new TimePickerDialog(getContext(), R.style.PickerDialogTheme, this, mDateBeingPicked.get(Calendar.HOUR_OF_DAY), mDateBeingPicked.get(Calendar.MINUTE), android.text.format.DateFormat.is24HourFormat(getContext()));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		Calendar selectedDate;
		TextView selectedDateTextView;

		// Reference comparison, not equals(): two Calendars holding the same instant would still
		// be told apart.
		if (mDateBeingPicked == mSelectedDateTimes.getFromDate()) {
			selectedDate = mSelectedDateTimes.getFromDate();
			selectedDateTextView = binding.tvFromDate;
		} else if (mDateBeingPicked == mSelectedDateTimes.getToDate()) {
			selectedDate = mSelectedDateTimes.getToDate();
			selectedDateTextView = binding.tvToDate;
		} else {
			throw new IllegalArgumentException("No reference date set for date picker");
		}

		// Only the day fields change here; hour and minute stay as they were until the time picker
		// reports.
		selectedDate.set(Calendar.YEAR, year);
		selectedDate.set(Calendar.MONTH, monthOfYear);
		selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		selectedDateTextView.setText(mDateTimeFormatter.format(selectedDate.getTime()));

		// The time step always follows a set date. If it is cancelled, the stored value keeps the
		// new day with its previous time.
		TimePickerDialog timePicker = createTimePicker(selectedDate);
		timePicker.show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

		Calendar selectedDate;
		TextView selectedDateTextView;

		if (mDateBeingPicked == mSelectedDateTimes.getFromDate()) {
			selectedDate = mSelectedDateTimes.getFromDate();
			selectedDateTextView = binding.tvFromDate;
		} else if (mDateBeingPicked == mSelectedDateTimes.getToDate()) {
			selectedDate = mSelectedDateTimes.getToDate();
			selectedDateTextView = binding.tvToDate;
		} else {
			throw new IllegalArgumentException("No reference date set for date picker");
		}

		// Seconds are zeroed so the stored value matches what the minute-level picker shows.
		selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
		selectedDate.set(Calendar.MINUTE, minute);
		selectedDate.set(Calendar.SECOND, 0);

		// If the pair is now reported invalid, the edited side's hour is set relative to the other
		// side's hour, with minutes left as picked. Example: to is 10:00 and the user picks from
		// 14:30 on the same day, so from becomes 09:30. With to at 00:15, the hour becomes -1,
		// which a lenient Calendar normalises to 23 on the previous day.
		if (mSelectedDateTimes.invalidDatesSet()) {
			boolean fromDateSelected = (selectedDate == mSelectedDateTimes.getFromDate());
			if (fromDateSelected) {
				selectedDate.set(Calendar.HOUR_OF_DAY, mSelectedDateTimes.getToDate().get(Calendar.HOUR_OF_DAY) - 1);
			} else {
				selectedDate.set(Calendar.HOUR_OF_DAY, mSelectedDateTimes.getFromDate().get(Calendar.HOUR_OF_DAY) + 1);
			}
		}

		selectedDateTextView.setText(mDateTimeFormatter.format(selectedDate.getTime()));
	}

	/**
	 * Apply needs both dates, and the first missing one is reported in a toast. The listener
	 * receives the same FilterSelectedDateTimes the pickers edited, which is the constructor's
	 * argument when that was non-null. In-place edits to it therefore happen even if the dialog is
	 * later cancelled.
	 */
	private void clickOnApplyBtn() {
		cancelToast();

		if (mSelectedDateTimes.getFromDate() == null) {
			showToast(R.string.history_filter_select_from_date, Toast.LENGTH_SHORT);
			return;
		}

		if (mSelectedDateTimes.getToDate() == null) {
			showToast(R.string.history_filter_select_to_date, Toast.LENGTH_SHORT);
			return;
		}

		myListener.onFilterDatesSelected(mSelectedDateTimes);
		dismiss();
	}

	private void clickOnCancelButton() {
		cancelToast();
		dismiss();
	}

	/**
	 * Display a toast only if there are no other in this class. This prevents many Toasts from showing at the same time
	 * if button is hit repeatedly
	 *
	 * @param messageResId the string resource ID of text to show
	 * @param length       the duration of the toast, either Toast.LENGTH_SHORT or Toast.LENGTH_LONG
	 */
	public void showToast(int messageResId, int length) {
		cancelToast();

		mToast = Toast.makeText(getContext(), getContext().getString(messageResId), length);
		mToast.show();
	}

	/**
	 * Cancel the toast if there is one, so it is not displayed on the screen
	 */
	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
}
