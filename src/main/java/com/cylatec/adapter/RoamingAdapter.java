/*
 * Lists roaming periods, one row per Roaming entry, showing the target country's name and the
 * start and end dates. setRoamingArrayList keeps the caller's list object itself rather than a
 * copy. getView looks up the country from its code and names it in the device's default language.
 * It colours used periods differently and formats dates in UTC, with fixed 00:00 and 24:00 labels.
 */
package com.cylatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.neovisionaries.i18n.CountryCode;
import com.cylatec.R;
import com.cylatec.domain.purchases.Roaming;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class RoamingAdapter extends BaseAdapter {

    private static final String TAG = "RoamingAdapter";

    private final LayoutInflater inflater;
    private ArrayList<Roaming> mRoamingArrayList = new ArrayList<>();
    final Context mContext;

    public RoamingAdapter(Context ctx) {
        inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = ctx;
    }

    public void setRoamingArrayList(ArrayList<Roaming> roamingArrayList) {
        this.mRoamingArrayList = roamingArrayList;

        notifyDataSetChanged();
    }

    public void clearRoamingPurchaseArrayList() {
        // Clears the held list in place. After setRoamingArrayList, this also empties the list the
        // caller passed in.
        this.mRoamingArrayList.clear();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRoamingArrayList.size();
    }

    @Override
    public Roaming getItem(int position) {
        return mRoamingArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_roaming_period, parent, false);

            holder = new ViewHolder();
            holder.roamingTargetCountry = convertView.findViewById(R.id.roaming_period_target_country);
            holder.roamingPeriodStarts = convertView.findViewById(R.id.roaming_period_starts);
            holder.roamingPeriodEnds = convertView.findViewById(R.id.roaming_period_ends);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Roaming roamingPurchase = getItem(position);
        // The code is matched ignoring case, so "de" and "DE" resolve to the same CountryCode.
        CountryCode country = CountryCode.getByCodeIgnoreCase(roamingPurchase.getCountryCode());
        Locale countryLocale = country.toLocale();

        holder.roamingTargetCountry.setText(countryLocale.getDisplayCountry(Locale.getDefault()));

        // Periods with status USED get the past-period colour and every other status gets the
        // normal colour. Both branches set a colour because the row may be recycled from a period
        // with the other status.
        if (roamingPurchase.getStatus().equals(Roaming.Status.USED)) {
            holder.roamingTargetCountry.setTextColor(ContextCompat.getColor(mContext, R.color.roaming_list_item_name_past));
        } else {

            holder.roamingTargetCountry.setTextColor(ContextCompat.getColor(mContext, R.color.roaming_list_item_name));
        }

        DateFormat dateFormat = DateFormat.getDateInstance();
        // Formatting in UTC keeps the shown day from shifting with the device's time zone. The
        // fixed 00:00 and 24:00 suffixes present the period as covering whole first and last days.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        holder.roamingPeriodStarts.setText(dateFormat.format(roamingPurchase.getFromDate()) + " (00:00) »");
        holder.roamingPeriodEnds.setText(dateFormat.format(roamingPurchase.getToDate()) + " (24:00) «");

        return convertView;
    }

    /**
     * Holds the row's three text views on its tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        TextView roamingTargetCountry;
        TextView roamingPeriodStarts;
        TextView roamingPeriodEnds;
    }
}
