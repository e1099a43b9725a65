/*
 * Backs a list of Channel rows, each showing the channel address, a count line built from freq,
 * and a check mark. One channel can be marked as selected through setSelectedChannel, and getView
 * compares each row's channel_id with it to decide whether the mark shows. Row views are recycled
 * through a ViewHolder stored as the view's tag.
 */
package com.jallarix.loan.ui.order;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.Channel;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
    private List<Channel> channels;
    private Context context;
    private Channel selectedChannel;

    public ChannelAdapter(Context context, List<Channel> channels) {
        this.context = context;
        this.channels = channels;
    }

    /**
     * A null channel clears the selection without a redraw, so rows already on screen keep their
     * marks until they are next bound; a non-null one redraws every row at once.
     */
    public void setSelectedChannel(Channel channel) {
        selectedChannel = channel;
        if (channel != null) {
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return channels.size();
    }

    public Object getItem(int position) {
        return channels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * When view is null, a fresh row is inflated and its three child views are cached in a
     * ViewHolder; otherwise the holder is read back from the recycled view's tag.
     */
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.activity_channels_item, null);
            holder.addressView = (TextView) view.findViewById(R.id.address);
            holder.countView = (TextView) view.findViewById(R.id.count);
            holder.selectedView = (ImageView) view.findViewById(R.id.selected);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Channel channel = channels.get(position);
        // The bound Channel is kept under the R.id.address key, separate from the plain tag
        // holding the ViewHolder, so both can be read back from the same view.
        view.setTag(R.id.address, channel);
        holder.addressView.setText(channel.address);
        // The count string resource is formatted with freq and then rendered as HTML.
        holder.countView.setText(Html.fromHtml(context.getString(R.string.channel_item_count, channel.freq)));

        // A selection with an empty channel_id marks no row. Otherwise only matching ids show the
        // mark; for example, a selected id "7" shows it on rows with id "7" and hides it on all
        // others. INVISIBLE rather than GONE keeps the space the icon takes.
        if (selectedChannel != null && !TextUtils.isEmpty(selectedChannel.channel_id)
                && selectedChannel.channel_id.equals(channel.channel_id)) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
