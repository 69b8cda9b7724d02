/*
 * Turns TagState entries into a sectioned history list: a header row each time the month or year
 * changes, followed by the states that fall under it. setTagStates appends to, or replaces, the
 * accumulated state list and then rebuilds the flat mItems list from scratch. getView and
 * getItemViewType tell the two row kinds apart by whether a ListItem has header text.
 * getHeaderTextForItem walks back from a position to the header above it. States without an
 * effective timestamp get no row.
 */
package com.cylatec.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cylatec.R;
import com.cylatec.domain.TagState;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.YZLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StateHistoryAdapter extends BaseAdapter {

    private static final String TAG = "StateHistoryAdapter";

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TAG_STATE = 1;

    private final LayoutInflater inflater;
    private final ArrayList<ListItem> mItems;
    private List<TagState> tagStateList = new ArrayList<>();
    private final Context mContext;

    private final DateFormat mDateFormat;
    private final DateFormat mTimeFormat;

    public StateHistoryAdapter(Context context) {

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItems = new ArrayList<>();
        mContext = context;

        mDateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
        mTimeFormat = android.text.format.DateFormat.getTimeFormat(context);
    }

    /**
     * With clearStatesList false, new states are added after those already held, so repeated calls
     * build up a longer history; true starts over. Input order is kept and headers break only on
     * changes between neighbours, so a list that returns to an earlier month gets a second header
     * for it.
     */
    public void setTagStates(List<TagState> tagStates, boolean clearStatesList) {
        if (clearStatesList)
            tagStateList.clear();

        tagStateList.addAll(tagStates);
        mItems.clear();

        //Build items list
        Calendar tagStateCal = Calendar.getInstance();

        // -1 matches no real month or year, so the first timestamped state always opens a section.
        int lastMonth = -1;
        int lastYear = -1;
        SimpleDateFormat monthString = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
        for (TagState item : tagStateList) {
            Date date = item.getEffectiveTimestamp();

            //Ignore tagstates without a timestamp
            if (date == null)
                continue;

            tagStateCal.setTime(date);

            int month = tagStateCal.get(Calendar.MONTH);
            int year = tagStateCal.get(Calendar.YEAR);
            // Year is compared as well, so the same month in two different years still gets two
            // headers.
            if (month != lastMonth || year != lastYear) {
                ListItem li = new ListItem();
                String s = monthString.format(date);
                if (s != null) {
                    //Cap first char
                    if (s.length() > 2) {
                        // Only strings longer than two characters are changed, and only their
                        // first character is upper-cased, using the default locale.
                        String capitalized = s.substring(0, 1).toUpperCase(Locale.getDefault());
                        s = capitalized + s.substring(1);
                    }
                }
                li.sectionHeaderText = s;
                mItems.add(li);

                lastMonth = month;
                lastYear = year;
            }

            ListItem li = new ListItem();
            li.tagState = item;
            mItems.add(li);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ListItem getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type lets ListView hand each row a recycled view of its own layout, which the
        // holder lookup in getView relies on.
        return mItems.get(position).isHeader() ? TYPE_HEADER : TYPE_TAG_STATE;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ListItem listItem = getItem(i);

        ViewHolder viewHolder;

        // A new view is inflated from the layout for this row's kind, and only that kind's holder
        // fields are filled.
        if (view == null) {

            //Determine if it is header and use header views else use tag state views
            if (listItem.isHeader()) {
                view = inflater.inflate(R.layout.list_item_history_section_header, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.sectionHeaderText = view.findViewById(R.id.history_section_header_label);

                view.setTag(viewHolder);
            } else {
                view = inflater.inflate(R.layout.list_item_history, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.tagStateName = view.findViewById(R.id.history_item_name);
                viewHolder.tagStateTimestamp = view.findViewById(R.id.history_item_timestamp);
                viewHolder.tagStateIcon = view.findViewById(R.id.history_item_icon);

                view.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        Resources resources = mContext.getResources();

        if (listItem.isHeader()) {
            // The null checks guard holder fields that belong to the other row kind and stay
            // unset.
            if (viewHolder.sectionHeaderText != null)
                viewHolder.sectionHeaderText.setText(listItem.sectionHeaderText);
        } else {
            if (listItem.tagState != null) {
                TagState.State tagState = listItem.tagState.getState();
                boolean rxMode = listItem.tagState.isRxMode();

                if (tagState != null && viewHolder.tagStateName != null && viewHolder.tagStateIcon != null) {

                    //Special case for SOS Alert Acknowledged and Acknowledged By Me
                    if (tagState == TagState.State.SOS_ALERT_ACK) {
                        if (listItem.tagState.acknowledgedByCurrentUser)
                            viewHolder.tagStateName.setText(R.string.tag_state_sos_alert_acknowledged_by_me);
                        else {
                            String message = String.format(resources.getString(R.string.tag_state_sos_alert_acknowledged), listItem.tagState.acknowledgedBy);
                            viewHolder.tagStateName.setText(message);
                        }
                        viewHolder.tagStateIcon.setImageResource(R.drawable.s_o_s_alert_acknowledgement);
                    } else {
                        // All other states get their text and icon from
                        // StaticUtilities.setTagStateStatus.
                        StaticUtilities.setTagStateStatus(resources, tagState, rxMode, 100, listItem.tagState.getTimestamp(), viewHolder.tagStateName, viewHolder.tagStateIcon);
                    }
                    // Only SOS_ALERT is red and every other state is slate gray. The colour is set
                    // each time because rows are recycled.
                    viewHolder.tagStateName.setTextColor(ContextCompat.getColor(mContext, tagState == TagState.State.SOS_ALERT ? R.color.cylatec_freedom_red : R.color.slate_gray));
                }
                if (viewHolder.tagStateTimestamp != null) {

                    Date date = listItem.tagState.getEffectiveTimestamp();
                    if(date != null) {
                        // Date then time, using the device's medium date and time formats captured
                        // in the constructor.
                        String dateTimeString = mDateFormat.format(date) + " " + mTimeFormat.format(date);
                        viewHolder.tagStateTimestamp.setText(dateTimeString);
                    } else {
                        viewHolder.tagStateTimestamp.setText(mContext.getString(R.string.state_history_timestamp_unknown));
                    }
                }
            }
        }

        return view;
    }

    /**
     * Returns the section text for a position: the item's own header text, or the nearest header
     * above it. Out-of-range positions are logged and return "". A position with no header above
     * also gives "", which lists built by setTagStates never produce, because a header comes
     * before every state.
     */
    public String getHeaderTextForItem(int adapterIndex) {
        if (adapterIndex >= 0 && mItems.size() > adapterIndex) {
            ListItem item = mItems.get(adapterIndex);
            if (item.sectionHeaderText != null)
                return item.sectionHeaderText;
            else {
                //Search upwards until we find a header
                for (int i = adapterIndex; i >= 0; i--) {
                    ListItem item2 = mItems.get(i);
                    if (item2.sectionHeaderText != null)
                        return item2.sectionHeaderText;
                }
            }
        } else {
            YZLog.e(TAG, "Tried to find header text for out of bounds item");
            return "";
        }

        //We didnt find a header
        return "";
    }

    static class ViewHolder {
        TextView tagStateName;
        TextView tagStateTimestamp;
        ImageView tagStateIcon;
        TextView sectionHeaderText;
    }

    /**
     * A row is a header when sectionHeaderText is set; otherwise it carries tagState. setTagStates
     * sets exactly one of the two.
     */
    public static class ListItem {

        public TagState tagState;
        String sectionHeaderText;

        public boolean isHeader() {
            return sectionHeaderText != null;
        }
    }
}
