/*
 * Supplies a list with one row per geofence area, showing the area's name and which notification
 * triggers apply to it. setAreaList copies the areas into the adapter's own list and keeps the
 * enter and exit id lists by reference. getView then checks each area's id, as a string, against
 * both lists. The two id lists stay null until setAreaList runs, which is harmless because there
 * are no rows before then.
 */
package com.cylatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylatec.R;
import com.cylatec.domain.GeofenceArea;

import java.util.ArrayList;
import java.util.List;

public class GeofenceAreaAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<GeofenceArea> mItems;
    private List<String> enterAreaList;
    private List<String> exitAreaList;
    private final Context mContext;

    public GeofenceAreaAdapter(Context context) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mItems = new ArrayList<>();
    }

    /**
     * Replaces all rows with a copy of areas. The two id lists are kept by reference, so getView
     * reads whatever they hold at the time a row is drawn.
     */
    public void setAreaList(List<GeofenceArea> areas, List<String> enterAreaList, List<String> exitAreaList) {
        mItems.clear();
        mItems.addAll(areas);
        this.enterAreaList = enterAreaList;
        this.exitAreaList = exitAreaList;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public GeofenceArea getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        GeofenceArea area = getItem(i);

        ViewHolder viewHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.list_item_geofence, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.areaName = view.findViewById(R.id.area_name);
            viewHolder.areaStatus = view.findViewById(R.id.area_status);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Ids are compared as strings, so an area with id 7 matches the entry "7" in either list.
        boolean entryListContains = enterAreaList.contains(String.valueOf(area.getId()));
        boolean exitListContains = exitAreaList.contains(String.valueOf(area.getId()));

        viewHolder.areaName.setText(area.getName());

        // Both lists contain the id gives "enabled", only one gives "on enter" or "on exit", and
        // neither gives "disabled".
        if (entryListContains && exitListContains) {
            viewHolder.areaStatus.setText(mContext.getString(R.string.notification_enabled));
        } else if (entryListContains) {
            viewHolder.areaStatus.setText(mContext.getString(R.string.notification_on_enter));
        } else if (exitListContains) {
            viewHolder.areaStatus.setText(mContext.getString(R.string.notification_on_exit));
        } else {
            viewHolder.areaStatus.setText(mContext.getString(R.string.notification_disabled));
        }

        return view;
    }

    /**
     * Keeps the two row views on the row's tag so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView areaName;
        TextView areaStatus;
    }
}
