/*
 * Binds a list of OpeningBankInfo to the rows of a bank picker. Each row shows the bank's name,
 * its slimit text and its icon, plus a selection marker on the row whose code equals the current
 * keyword. The constructor stores the list reference it is given, so OpeningBankHandler can append
 * to that same list and call notifyDataSetChanged. Rows are recycled through a ViewHolder, and
 * each bound row is tagged with its item for BankItemClickListener.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.OpeningBankInfo;

import java.util.List;

public class OpeningBankAdapter extends BaseAdapter {

    private Context context;
    private List<OpeningBankInfo> items;
    private String keyword;

    public OpeningBankAdapter(Context context, List<OpeningBankInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Changing the keyword redraws the visible rows so the marker moves to the bank whose code
     * matches. A null keyword marks no row, because equals(null) is false.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
        // The id is only the position, so it does not stay tied to a bank when the list changes.
        return position;
    }

    /**
     * All rows share these options. They show default_bank1 while loading or when the icon URI is
     * empty, cache in memory and on disk, and use a 0 ms fade.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_bank1)
            .showImageForEmptyUri(R.drawable.default_bank1)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(0))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated. Recycled rows take them
        // from the ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.opening_bank_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.bank_name);
            holder.summaryView = (TextView) convertView.findViewById(R.id.bank_summary);
            holder.iconView = (ImageView) convertView.findViewById(R.id.bank_icon);
            holder.selectedView = convertView.findViewById(R.id.selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OpeningBankInfo bankInfo = items.get(position);
        convertView.setTag(R.id.bank_name, bankInfo);
        holder.nameView.setText(bankInfo.name);
        holder.summaryView.setText(bankInfo.slimit);
        ImageLoader.getInstance().displayImage(bankInfo.icon, holder.iconView, imageOptions);
        // The marker shows only when the bank has a non-null code equal to keyword. For example,
        // with keyword "A1" only the row whose code is "A1" shows it.
        holder.selectedView.setVisibility(bankInfo.code != null && bankInfo.code.equals(keyword) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
