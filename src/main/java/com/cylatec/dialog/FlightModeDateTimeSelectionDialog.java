/*
 * Lets the user set a start date-time and a duration, and reports them to a listener as a Calendar
 * plus the duration in seconds. The start is chosen with a date picker followed by a time picker;
 * the duration uses a 24-hour time picker directly. Both pickers report to the same onTimeSet, and
 * isDuration, set when a picker is opened, tells which value the result belongs to. A non-zero
 * starting duration prefills the fields and relabels the buttons for updating or turning off. Save
 * is accepted only when a duration exists and start plus duration is still in the future.
 */
package com.cylatec.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.cylatec.R;
import com.cylatec.databinding.DialogFlightModeTimeBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FlightModeDateTimeSelectionDialog extends Dialog implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

	private SimpleDateFormat mDateTimeFormatter;
	public DialogFlightModeTimeBinding binding;
	private Calendar mSelectedDateTimes;
	/**
	 * Holds only the duration's hour and minute, to seed the duration picker; its date fields are
	 * never read.
	 */
	private Calendar mDurationDate;
	private Toast mToast;
	private FlightModeDateSelectionListener myListener;
	/**
	 * Routes the next onTimeSet to the duration (true) or to the start time (false).
	 */
	private boolean isDuration;
	/**
	 * Duration in seconds; 0 means none has been chosen, and Save refuses it.
	 */
	private int mDuration;

	public interface FlightModeDateSelectionListener {
		void onDateSelected(Calendar selectedDateTimes, int duration);
	}

	public FlightModeDateTimeSelectionDialog(Activity activity, FlightModeDateSelectionListener myOnClickListener, Calendar selectedDateTimes, int duration) {
		super(activity);
		myListener = myOnClickListener;
		// May be null when no start has been chosen; onDateSet creates it on first use.
		mSelectedDateTimes = selectedDateTimes;
		mDuration = duration;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_flight_mode_time, null, false);
		setContentView(binding.getRoot());

		SimpleDateFormat formatter = ((SimpleDateFormat) DateFormat.getMediumDateFormat(getContext()));
		SimpleDateFormat timeFormatter = ((SimpleDateFormat) DateFormat.getTimeFormat(getContext()));
		String formatString = formatter.toLocalizedPattern() + " " + timeFormatter.toLocalizedPattern();
		mDateTimeFormatter = new SimpleDateFormat(formatString, Locale.getDefault());

		Calendar mSelectedFromDate = mSelectedDateTimes;

		// Splits the seconds into hours and minutes and drops leftover seconds. For example, 5400
		// gives 1 h and 30 min, shown as "01:30".
		if (mDuration != 0) {
			mDurationDate = Calendar.getInstance();
			int hour = mDuration / 3600;
			mDurationDate.set(Calendar.HOUR_OF_DAY, hour);
			int minutes = mDuration % 3600 / 60;
			mDurationDate.set(Calendar.MINUTE, minutes);

			binding.flightModeDuration.setText(String.format("%02d", hour) + ":" + String.format("%02d", minutes));

			// The start text and the update/turn-off labels appear only when both a duration and a
			// start were passed. With a duration but no start, the buttons keep the layout's
			// labels.
			if (mSelectedFromDate != null) {

				binding.tvFromDate.setText(mDateTimeFormatter.format(mSelectedFromDate.getTime()));
				binding.saveBtn.setText(getContext().getString(R.string.flight_mode_update));
				binding.cancelBtn.setText(getContext().getString(R.string.flight_mode_turnoff));
			}
		} else {
			binding.saveBtn.setText(getContext().getString(R.string.flight_mode_save_flight));
			binding.cancelBtn.setText(getContext().getString(R.string.flight_mode_cancel_flight));
		}
		binding.cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickOnCancelButton();
			}
		});

		binding.saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar selectedDate = mSelectedDateTimes;
				if (mDuration == 0) {
					showToast(R.string.flight_mode_select_duration);
				}
				// duration is in seconds, the calendar in milliseconds
				else if ((selectedDate.getTimeInMillis() + mDuration * 1000L) > Calendar.getInstance().getTimeInMillis()) {
					clickOnSaveBtn();
				} else {
					showToast(R.string.invalid_time_dialog);
				}
			}
		});

		binding.crossIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		binding.tvFromDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens on the stored start, or on now if there is none. The stored start itself
				// is not created until a date is set.
				Calendar selectedFromDate = mSelectedDateTimes;
				if (mSelectedDateTimes == null) {
					selectedFromDate = Calendar.getInstance();
				}
				DatePickerDialog datePickerDialog = createDatePicker(selectedFromDate);
				// Cleared so that the time picker opened from onDateSet writes to the start rather
				// than the duration.
				isDuration = false;
				DatePicker datePicker = datePickerDialog.getDatePicker();
				// Blocks days before today only; an earlier time today can still be set, and the
				// Save check rejects it.
				datePicker.setMinDate(Calendar.getInstance().getTimeInMillis());
				datePickerDialog.show();
			}
		});

		binding.flightModeDuration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reseeds from the current time only when no duration exists; otherwise the picker
				// reopens on the previously chosen hours and minutes.
				if (mDuration == 0) {
					mDurationDate = Calendar.getInstance();
				}
				Calendar selectedFromDate = mDurationDate;
				// Always 24-hour, since the value is a length of time rather than a clock time.
				TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), R.style.PickerDialogTheme, FlightModeDateTimeSelectionDialog.this, selectedFromDate.get(Calendar.HOUR_OF_DAY), selectedFromDate.get(Calendar.MINUTE), true);
				timePickerDialog.show();
				isDuration = true;
			}
		});
	}

	private DatePickerDialog createDatePicker(Calendar toDate) {
		DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.PickerDialogTheme, this, toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		return datePickerDialog;
	}

	private TimePickerDialog createTimePicker(Calendar mDateBeingPicked) {
		return new TimePickerDialog(getContext(), R.style.PickerDialogTheme, this, mDateBeingPicked.get(Calendar.HOUR_OF_DAY), mDateBeingPicked.get(Calendar.MINUTE), android.text.format.DateFormat.is24HourFormat(getContext()));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The first date choice creates the start from now. Its seconds are zeroed later in
		// onTimeSet.
		if (mSelectedDateTimes == null) {
			mSelectedDateTimes = Calendar.getInstance();
		}
		Calendar selectedDate = mSelectedDateTimes;

		selectedDate.set(Calendar.YEAR, year);
		selectedDate.set(Calendar.MONTH, monthOfYear);
		selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		binding.tvFromDate.setText(mDateTimeFormatter.format(selectedDate.getTime()));

		TimePickerDialog timePicker = createTimePicker(selectedDate);
		timePicker.show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

		if (isDuration) {
			Calendar selectedDate = mDurationDate;
			selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
			selectedDate.set(Calendar.MINUTE, minute);
			selectedDate.set(Calendar.SECOND, 0);
			binding.flightModeDuration.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute));
			// Hours and minutes become seconds: 1:30 gives (60 + 30) × 60 = 5400. Choosing 00:00
			// yields 0, which Save treats as no duration.
			mDuration = ((hourOfDay * 60) + minute) * 60;
		} else {
			Calendar selectedDate = mSelectedDateTimes;
			selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
			selectedDate.set(Calendar.MINUTE, minute);
			selectedDate.set(Calendar.SECOND, 0);
			binding.tvFromDate.setText(mDateTimeFormatter.format(selectedDate.getTime()));
		}
	}

	private void clickOnSaveBtn() {
		cancelToast();
		// Passes the same Calendar instance the pickers edited, not a copy.
		myListener.onDateSelected(mSelectedDateTimes, mDuration);
		dismiss();
	}

	private void clickOnCancelButton() {
		// Cancel always reports (null, 0) to the listener. The cross icon and the back key only
		// dismiss, without calling the listener.
		myListener.onDateSelected(null, 0);
		cancelToast();
		dismiss();
	}

	/**
	 * Display a toast only if there are no other in this class. This prevents many Toasts from showing at the same time
	 * if button is hit repeatedly
	 *
	 * @param messageResId the string resource ID of text to show
	 */
	private void showToast(int messageResId) {
		cancelToast();

		mToast = Toast.makeText(getContext(), getContext().getString(messageResId), Toast.LENGTH_SHORT);
		mToast.show();
	}

	/**
	 * Cancel the toast if there is one, so it is not displayed on the screen
	 */
	private void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
}
