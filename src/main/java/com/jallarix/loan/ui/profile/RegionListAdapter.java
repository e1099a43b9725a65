/*
 * Backs a list of region names, one row per string, and shows a check mark on the row equal to
 * selectedItem. setSelectedItem stores the choice and calls notifyDataSetChanged so visible rows
 * redraw. Rows are recycled through a RegionViewHolder kept in the row's default tag.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarix.loan.R;

import java.util.List;

public class RegionListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is held by reference, and getCount reads its size on each call. Any change
     * to the list needs notifyDataSetChanged.
     */
    private List<String> items;
    /**
     * A null or empty value means no row is checked.
     */
    private String selectedItem;

    public RegionListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder;
        if (convertView == null) {
            holder = new RegionViewHolder(this);
            // Inflating with a null parent means the root's layout params in the XML are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.bank_province_city_item, null);
            holder.nameView = ((TextView) convertView.findViewById(R.id.name));
            holder.checkView = ((ImageView) convertView.findViewById(R.id.selected));
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }
        String item = items.get(position);
        // The region text is also stored under the R.id.name tag key, separate from the holder in
        // the default tag, so getTag(R.id.name) on a row returns its region.
        convertView.setTag(R.id.name, item);
        holder.nameView.setText(item);
        // The match uses exact equals. If the list holds the same string twice, both rows show the
        // check. INVISIBLE, unlike GONE, keeps the check's space, so rows stay aligned.
        if (!TextUtils.isEmpty(selectedItem) && selectedItem.equals(item)) {
            //show check
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            //hide check
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
