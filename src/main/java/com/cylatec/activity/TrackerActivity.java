/*
 * Shows a paged, pull-to-refresh history of states for one tag, picked by the tag id in the
 * launching intent, with an optional from/to date filter. refresh() resets the cursor
 * precedingTime to now and calls callStateTaskApi(true), which starts a TagStatesTask either for
 * the selected range or for the cursor time. stateListCallback hands each result to the adapter
 * and sets hasNextPage. EndlessScrollListener asks for further pages near the list end by moving
 * precedingTime to the last item's timestamp. While both filter dates are set, paging stays off.
 */
package com.cylatec.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylatec.R;
import com.cylatec.adapter.StateHistoryAdapter;
import com.cylatec.databinding.ActivityTrackerBinding;
import com.cylatec.dialog.FilterDateTimeSelectionDialog;
import com.cylatec.domain.FilterSelectedDateTimes;
import com.cylatec.domain.Tag;
import com.cylatec.domain.TagState;
import com.cylatec.manager.TagList;
import com.cylatec.task.TagStatesTask;
import com.cylatec.task.CylatecBaseListTask;
import com.cylatec.util.TagAnimations;
import com.cylatec.util.ThemeUtils;
import com.cylatec.util.YZLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TrackerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String TAG = TrackerActivity.class.getSimpleName();
    private static final int FILTER_BAR_ANIM_DURATION = 300;
    private static final String MONTH_YEAR_DATE_FORMATTER = "LLLL yyyy";
    private EndlessScrollListener scrollListener = new EndlessScrollListener();
    private StateHistoryAdapter mAdapter;
    private ActivityTrackerBinding mBinding;
    /**
     * Cursor time for unfiltered requests: now after each refresh, then the last listed state's
     * timestamp before each further page. The same Calendar instance is mutated and handed to each
     * TagStatesTask.
     */
    private Calendar precedingTime;
    /**
     * Cleared before each page request and set again when it finishes. This stops repeated onScroll
     * calls from starting several requests for the same page.
     */
    private boolean hasNextPage;
    private Tag mTag;
    private FilterSelectedDateTimes mSelectedFilterDates;
    private Menu optionMenu;
    /**
     * Whether the filter bar is expanded; it picks the filter menu icon and flips on each tap of
     * that item.
     */
    private boolean mFilterOpen;
    /**
     * Written by every callStateTaskApi call and read when that request's result or error arrives:
     * true for a refresh, false for a next page.
     */
    private boolean shouldClearListOnUpdate;

    /**
     * Kept between clicks so the same dialog and its state are shown again; set to null when the
     * filter is cancelled so the next open builds a fresh one.
     */
    private FilterDateTimeSelectionDialog mFilterDateTimeSelectionDialog;

    /**
     * Formats the from/to labels with the device's medium date pattern and its time pattern,
     * joined by one space.
     */
    private SimpleDateFormat dateTimeFormatter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_tracker);

        mBinding.toolbar.setNavigationIcon(R.drawable.caret_back);
        setSupportActionBar(mBinding.toolbar);

        // If the extras or the tag are missing, finish() is called, but onCreate still runs on.
        // mTag then stays null, which refresh and callStateTaskApi check for.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            mTag = TagList.getInstance().findById(args.getLong("com.cylatec.EXTRA_TAG_ID"));
            if (mTag != null) {
                mBinding.setTag(mTag);
            } else {
                YZLog.e(TAG, "Tag is null");
                finish();
            }
        } else {
            YZLog.e(TAG, "args is null");
            finish();
        }
        mSelectedFilterDates = new FilterSelectedDateTimes();

        final SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getMediumDateFormat(this);
        final String datePattern = dateFormat.toLocalizedPattern();
        final SimpleDateFormat timeFormat = (SimpleDateFormat) DateFormat.getTimeFormat(this);
        final String timePattern = timeFormat.toLocalizedPattern();
        final String dateTimePattern = datePattern + " " + timePattern;

        dateTimeFormatter = new SimpleDateFormat(dateTimePattern, Locale.getDefault());
        setListener();
    }

    /**
     * Needs mBinding, so it runs after setContentView. The initial flags hide the empty and error
     * states until the first load reports, and refresh() starts that load.
     */
    private void setListener() {
        if (mBinding == null) return;
        // Tapping the month label, the custom range row or the calendar button all open the same
        // dialog.
        mBinding.includeFilterRaw.filterSingleDate.setOnClickListener(onClickOpenDialogListener);
        mBinding.includeFilterRaw.llCustomDate.setOnClickListener(onClickOpenDialogListener);
        mBinding.includeFilterRaw.llCalendarBtn.setOnClickListener(onClickOpenDialogListener);

        mBinding.includeFilterRaw.filterCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCustomFilter();
            }
        });

        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mAdapter = new StateHistoryAdapter(this);
        mBinding.historyList.setAdapter(mAdapter);
        mBinding.historyList.setOnItemClickListener(this);
        mBinding.historyList.setOnScrollListener(scrollListener);

        mBinding.setLoadingFailed(false);
        mBinding.setHasItems(true);
        mBinding.setIsDateSelected(false);
        refresh();
    }

    /**
     * Headers and missing items do nothing. An entry without a state shows a toast. The map screen
     * opens only for a state with a nonzero id that is neither OFFLINE nor SOS_ALERT_ACK.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final StateHistoryAdapter.ListItem listItem = mAdapter.getItem(position);
        if (listItem == null || listItem.isHeader())
            return;
        final TagState state = listItem.tagState;
        if (state == null) {
            Toast.makeText(TrackerActivity.this, R.string.state_history_no_location,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (state.getId() != 0 &&
                state.getState() != TagState.State.OFFLINE &&
                state.getState() != TagState.State.SOS_ALERT_ACK) {
            Intent intent = new Intent(TrackerActivity.this, StateLocationMapActivity.class);
            intent.putExtra("com.cylatec.EXTRA_TAG", mTag);
            intent.putExtra("com.cylatec.EXTRA_TAG_STATE", state);
            startActivity(intent);
        }
    }

    private void refresh() {
        if (mTag == null)
            return;
        // A refresh restarts paging from the current time and replaces the list. Paging stays off
        // until its result arrives.
        hasNextPage = false;
        this.precedingTime = Calendar.getInstance();
        callStateTaskApi(true);

    }

    /**
     * Triggers paging from scroll position and keeps the month label in the filter bar matched to
     * the first visible row.
     */
    class EndlessScrollListener implements AbsListView.OnScrollListener {
        private static final int VISIBLE_THRESHOLD = 10;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Loads once the last visible row is within ten of the end, e.g. 50 items with 8
            // visible from row 32 gives 40 >= 40. hasNextPage is cleared first.
            if ((firstVisibleItem + visibleItemCount >= totalItemCount - VISIBLE_THRESHOLD) && hasNextPage) {
                hasNextPage = false;
                loadNextPage();
            }
            // An empty header text leaves the label unchanged.
            if (visibleItemCount > 0) {
                final String headerText = mAdapter.getHeaderTextForItem(firstVisibleItem);
                if (!headerText.isEmpty()) {
                    setFilterHeaderText(headerText);
                }
            }
        }

        /**
         * Reads the adapter's last item, so it relies on that item carrying a tagState with a
         * timestamp.
         */
        private void loadNextPage() {
            if (mAdapter == null) return;
            // api call
            final long beforeTime = mAdapter.getItem(mAdapter.getCount() - 1).tagState.getTimestamp().getTime();
            precedingTime.setTimeInMillis(beforeTime);
            callStateTaskApi(false);
        }

        private void setFilterHeaderText(String headerText) {
            if (mBinding != null) {
                mBinding.includeFilterRaw.filterSingleDate.setText(headerText);
            } else {
                YZLog.e(TAG, "mBinding is null in setFilterHeaderText()");
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    }

    /**
     * Receives results and errors for every TagStatesTask this screen starts, both refreshes and
     * next pages.
     */
    private final CylatecBaseListTask.CylatecBaseListCallback<TagState> stateListCallback = new CylatecBaseListTask.CylatecBaseListCallback<TagState>() {
        @Override
        protected void onFinish(List<TagState> result) {
            if (mBinding != null) {
                mBinding.setLoadingFailed(false);
                mBinding.swipeRefreshLayout.setRefreshing(false);

                // With a complete custom range the whole range comes in one request, so paging
                // stays off.
                if ((mSelectedFilterDates.getFromDate() != null && mSelectedFilterDates.getToDate() != null)) {
                    //it's custom date filter so no need next page
                    hasNextPage = false;
                    mAdapter.setTagStates(result, shouldClearListOnUpdate);
                } else {
                    // A non-empty page, e.g. 20 states, keeps paging on. An empty page stops it
                    // until the next refresh.
                    hasNextPage = !result.isEmpty();
                    mAdapter.setTagStates(result, shouldClearListOnUpdate);
                }
                // The empty-state view follows the adapter count after the merge, not the size of
                // this result.
                mBinding.setHasItems(mAdapter.getCount() > 0);
            } else {
                YZLog.e(TAG, "Binding is null in onFinish");
            }
        }

        @Override
        protected void onError(int code) {
            if (mBinding != null) {
                mBinding.swipeRefreshLayout.setRefreshing(false);
                // A failed next page may be requested again on a later scroll.
                if (!shouldClearListOnUpdate) {
                    hasNextPage = true;
                }
                if (mAdapter.getCount() == 0) {
                    mBinding.setLoadingFailed(true);
                    mBinding.setHasItems(false);
                }
            } else {
                YZLog.e(TAG, "mBinding is null in onError");
            }
        }
    };

    /**
     * The flag is stored before the task starts so the callback knows whether this request was a
     * refresh. Without a tag the spinner is stopped and nothing is requested.
     */
    private void callStateTaskApi(boolean cleanClearList) {
        shouldClearListOnUpdate = cleanClearList;
        if (mTag == null) {
            if (mBinding != null) {
                mBinding.swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        mBinding.swipeRefreshLayout.setRefreshing(true);
        // Both dates must be set to use the range query; otherwise the cursor query runs.
        if ((mSelectedFilterDates.getFromDate() != null && mSelectedFilterDates.getToDate() != null)) {
            //it's custom date filter so query the selected range
            new TagStatesTask(getWorkContext(), mTag.getId(),
                    mSelectedFilterDates.getFromDate(), mSelectedFilterDates.getToDate(),
                    stateListCallback).start();
        } else {
            new TagStatesTask(getWorkContext(), mTag.getId(), precedingTime, stateListCallback).start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.single_tag_history, menu);
        this.optionMenu = menu;
        return true;
    }

    /**
     * Each time the menu is prepared the filter bar is opened and the icon updated.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        toggleFilterVisibility(true);
        return true;
    }

    /**
     * Up navigation finishes the screen, and the filter item toggles the bar.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_history_filter_open) {
            toggleFilterVisibility(!mFilterOpen);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The label goes back to the current month in "LLLL yyyy" form, such as the stand-alone month
     * name plus the year. Both dates are cleared, so applyFilter's refresh loads unfiltered
     * history from now with paging.
     */
    private void cancelCustomFilter() {
        if (mBinding == null)
            return;
        mBinding.setIsDateSelected(false);
        SimpleDateFormat currentMonth = new SimpleDateFormat(MONTH_YEAR_DATE_FORMATTER, Locale.getDefault());
        mBinding.includeFilterRaw.filterSingleDate.setText(currentMonth.format(Calendar.getInstance().getTime()));

        mSelectedFilterDates.setFromDate(null);
        mSelectedFilterDates.setToDate(null);
        applyFilter(mSelectedFilterDates);
        mFilterDateTimeSelectionDialog = null;
    }

    /**
     * Animates the bar's height to the dimension resource or to 0 over 300 ms, then syncs the menu
     * icon.
     */
    private void toggleFilterVisibility(boolean open) {
        Resources r = getResources();
        int h = (int) r.getDimension(R.dimen.history_filter_bar_height);
        TagAnimations.setAnimatedHeight(mBinding.llFilterBar, FILTER_BAR_ANIM_DURATION, open ? h : 0);
        mFilterOpen = open;

        updateMenuItems();
    }

    /**
     * optionMenu is null until onCreateOptionsMenu runs, so early calls only log.
     */
    private void updateMenuItems() {
        if (optionMenu != null) {
            MenuItem filterItem = optionMenu.findItem(R.id.action_history_filter_open);
            if (filterItem != null) {
                filterItem.setIcon(
                        ThemeUtils.getDrawableId(
                                this,
                                mFilterOpen ? R.attr.iconFilterActive : R.attr.iconFilterInactive));
            }
        } else {
            YZLog.d(TAG, "optionsMenu is null in updateMenuItems()");
        }
    }

    /**
     * The argument replaces the stored selection only when the stored one lacks a date. Both
     * callers pass the field itself, so in practice this refreshes with the current selection.
     */
    private void applyFilter(FilterSelectedDateTimes mSelectedFilterDates) {
        if (this.mSelectedFilterDates.getFromDate() == null || this.mSelectedFilterDates.getToDate() == null) {
            this.mSelectedFilterDates = mSelectedFilterDates;
        }
        refresh();
    }

    /**
     * The dialog starts from the selection current when it is first built. On a pick it stores the
     * new range, fills both labels and reloads. setCancelable(false) blocks dismissing it with
     * back or an outside tap.
     */
    private final View.OnClickListener onClickOpenDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mFilterDateTimeSelectionDialog == null) {
                mFilterDateTimeSelectionDialog = new FilterDateTimeSelectionDialog(TrackerActivity.this, new FilterDateTimeSelectionDialog.FilterDateSelectionListener() {
                    @Override
                    public void onFilterDatesSelected(FilterSelectedDateTimes mSelectedFilterDates) {
                        mBinding.setIsDateSelected(true);
                        TrackerActivity.this.mSelectedFilterDates = mSelectedFilterDates;
                        mBinding.includeFilterRaw.fromDateText.setText(dateTimeFormatter.format(TrackerActivity.this.mSelectedFilterDates.getFromDate().getTime()));
                        mBinding.includeFilterRaw.toDateText.setText(dateTimeFormatter.format(TrackerActivity.this.mSelectedFilterDates.getToDate().getTime()));
                        applyFilter(TrackerActivity.this.mSelectedFilterDates);
                    }
                }, mSelectedFilterDates);
            }
            mFilterDateTimeSelectionDialog.setCancelable(false);
            mFilterDateTimeSelectionDialog.show();
        }
    };
}
