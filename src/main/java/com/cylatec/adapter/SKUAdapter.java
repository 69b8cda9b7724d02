/*
 * Shows a fixed list of purchasable products, one row each with the product's period text and its
 * price followed by the currency code. The list is given once in the constructor and kept by
 * reference, and a null list yields no rows.
 */
package com.cylatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylatec.R;
import com.cylatec.domain.purchases.SkuDetails;

import java.util.List;
import java.util.Locale;

public class SKUAdapter extends BaseAdapter {

    private static final String TAG = "SKUAdapter";

    private final LayoutInflater inflater;
    private List<SkuDetails> mInAppProducts;
    final Context mContext;

    public SKUAdapter(Context ctx, List<SkuDetails> inAppProducts) {
        inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = ctx;
        mInAppProducts = inAppProducts;
    }

    @Override
    public int getCount() {
        return mInAppProducts != null ? mInAppProducts.size() : 0;
    }

    @Override
    public SkuDetails getItem(int position) {
        return mInAppProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_sku, parent, false);

            holder = new ViewHolder();
            holder.skuName = convertView.findViewById(R.id.sku_item_name);
            holder.skuPrice = convertView.findViewById(R.id.sku_item_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SkuDetails skuDetails = getItem(position);
        // A null entry leaves the row's text untouched, so a recycled row keeps the text it
        // already had.
        if (skuDetails != null) {
            holder.skuName.setText(skuDetails.getFormattedPeriod(mContext));
            // Price and currency are joined by one space, e.g. price "4.99" and currency "EUR"
            // give "4.99 EUR".
            holder.skuPrice.setText(String.format(Locale.getDefault(),"%s %s", skuDetails.getPrice(), skuDetails.getCurrencyCode()));
        }

        return convertView;
    }

    /**
     * Keeps the name and price views on the row's tag for reuse.
     */
    static class ViewHolder {
        TextView skuName;
        TextView skuPrice;
    }
}
