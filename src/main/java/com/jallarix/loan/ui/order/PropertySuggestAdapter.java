/*
 * Lists property suggestions as text rows for an AdapterView. Each row shows the item's getText
 * and carries the item itself as a tag under the text id, so a click handler can read it back. Row
 * views are recycled through a PropertySuggestViewHolder kept in the default tag.
 */
package com.jallarix.loan.ui.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.HousePropertyInfo.IPropertyInfo;

import java.util.List;

public class PropertySuggestAdapter extends BaseAdapter {

    private Context context;
    private List<IPropertyInfo> items;

    public PropertySuggestAdapter(Context context, List<IPropertyInfo> items) {
        this.context = context;
        this.items = items;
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
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PropertySuggestViewHolder holder = null;
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.property_suggest_item, null);
            holder = new PropertySuggestViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        }else{
            holder = (PropertySuggestViewHolder)convertView.getTag();
        }

        IPropertyInfo item = items.get(position);
        holder.textView.setText(item.getText());
        // Set on every bind, not only on inflate, so a recycled row never keeps the previous item.
        convertView.setTag(R.id.text, item);

        return convertView;
    }
}
