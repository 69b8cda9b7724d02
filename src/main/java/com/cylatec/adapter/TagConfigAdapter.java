/*
 * Shows two fixed rows for a tag configuration: row 0 is the active interval and row 1 the sleep
 * interval, each with an icon, a title and a readable value. There are no rows until setConfig is
 * given a non-null configuration. getView finds the interval number in config_poll_interval_values
 * and takes the label at the same index in config_poll_interval_entries, so the two arrays must
 * stay aligned.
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

import com.cylatec.R;
import com.cylatec.domain.TagConfiguration;

public class TagConfigAdapter extends BaseAdapter {

    /**
     * Index into the entries array used when an interval is not among the known values. The
     * entries array therefore needs at least 15 items.
     */
    public static final int DEFAULT_VALUE_INDEX = 14;

    private static final String TAG = "TagConfigAdapter";

    private final LayoutInflater inflater;
    private TagConfiguration mTagConfiguration;
    final Context mContext;

    public TagConfigAdapter(Context ctx) {
        inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = ctx;
    }

    public void setConfig(TagConfiguration tagConfiguration) {
        this.mTagConfiguration = tagConfiguration;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        //No rows until a configuration has been set
        return mTagConfiguration != null ? 2 : 0;
    }

    @Override
    public Integer getItem(int position) {
        // Any position other than 0 returns the sleep interval; only 0 and 1 occur, since getCount
        // is 2.
        return position == 0 ? mTagConfiguration.getActiveInterval() : mTagConfiguration.getSleepInterval();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_config, parent, false);

            holder = new ViewHolder();
            holder.intervalIcon = convertView.findViewById(R.id.config_interval_icon);
            holder.intervalName = convertView.findViewById(R.id.config_interval_name);
            holder.intervalValue = convertView.findViewById(R.id.config_interval_value);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Integer interval = getItem(position);

        Resources res = mContext.getResources();
        int[] intervalVals = res.getIntArray(R.array.config_poll_interval_values);
        String[] intervalNames = res.getStringArray(R.array.config_poll_interval_entries);

        int valIndex = DEFAULT_VALUE_INDEX;

        //Find interval index in the values to get the stringresource in entries
        for (int i = 0; i < intervalVals.length; i++) {
            // The Integer is unboxed for ==, so values compare by number. If a value appears twice
            // the last match wins, and an interval absent from the array leaves valIndex at 14.
            if (interval == intervalVals[i])
                valIndex = i;
        }

        holder.intervalValue.setText(intervalNames[valIndex]);

        // Both branches set the title and icon because the row view may be recycled from the other
        // position.
        if (position == 0) {
            holder.intervalName.setText(res.getString(R.string.tag_configuration_title_active_interval));
            holder.intervalIcon.setImageResource(R.drawable.active);
        } else {
            holder.intervalName.setText(res.getString(R.string.tag_configuration_title_sleep_interval));
            holder.intervalIcon.setImageResource(R.drawable.sleeping);
        }


        return convertView;
    }

    static class ViewHolder {
        ImageView intervalIcon;
        TextView intervalName;
        TextView intervalValue;
    }
}
