/*
 * Opens the detail screen for one client row, passing that client under client_info; the client
 * object must be Serializable or the cast fails.
 */
package com.jallarix.loan.ui.profile;

import android.content.Intent;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

import java.io.Serializable;

class ClientItemClickListener implements View.OnClickListener {

    final ClientListAdapter adapter;

    final SwipeLayout layout;

    final int position;

    ClientItemClickListener(ClientListAdapter adapter, SwipeLayout swipeLayout, int position) {
        this.adapter = adapter;
        this.layout = swipeLayout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A tap counts only while the row is fully closed, so tapping a row that is swiped open
        // does not navigate.
        if (layout.getOpenStatus() == SwipeLayout.Status.Close) {
            adapter.context.startActivity(new Intent(adapter.context, ClientDetailActivity.class)
                    .putExtra("client_info", (Serializable) adapter.clients.get(position)));
        }
    }

}
