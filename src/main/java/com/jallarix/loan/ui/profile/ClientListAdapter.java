/*
 * Backs the swipeable client list, reading every row from the clients list. generateView inflates
 * a row and attaches a swipe listener. fillValues binds the row to a position, sets its texts and
 * creates the click and delete listeners. Those listeners index into the same clients list, and
 * the delete listener removes from it directly, so the adapter and its listeners always see the
 * same contents.
 */
package com.jallarix.loan.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.ClientInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表适配器
 */
public class ClientListAdapter extends BaseSwipeAdapter {

    /**
     * Read and changed by the delete and item click listeners through this package-level field;
     * here it is only cleared and refilled, never replaced.
     */
    List<ClientInfo> clients = new ArrayList<ClientInfo>();

    Context context;

    public ClientListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position returns the same view id, so each row's SwipeLayout is looked up by that
        // id inside its own inflated item.
        return R.id.item_client;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Builds a new row each call; the fill below binds the delete and click listeners to the
        // position the row shows, since a row is reused for other positions.
        View v = LayoutInflater.from(context).inflate(R.layout.item_client, null);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new ClientSwipeListener(this));
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // A new holder is built on every fill and never stored on the view; it only gathers this
        // row's views for the current call.
        ClientViewHolder holder = new ClientViewHolder(this);
        holder.deleteView = (TextView) convertView.findViewById(R.id.item_client_delete);
        holder.nameView = (TextView) convertView.findViewById(R.id.item_client_name);
        holder.typeView = (TextView) convertView.findViewById(R.id.item_client_type);
        holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.item_client_content);
        holder.deleteView.setOnClickListener(new ClientDeleteClickListener(this, position));
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.setOnClickListener(new ClientItemClickListener(this, swipeLayout, position));

        ClientInfo client = clients.get(position);
        holder.nameView.setText(client.client_name);
        holder.typeView.setText(client.client_type);
    }

    public void setClients(List<ClientInfo> clients) {
        // A null list is ignored and keeps the current rows; an empty list clears them all.
        if (clients != null) {
            this.clients.clear();
            this.clients.addAll(clients);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return clients.size();
    }

    @Override
    public Object getItem(int position) {
        return clients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they shift when a client before them is deleted.
        return position;
    }

}
