/*
 * Deletes the client at one fixed list position from the adapter's shared list, then asks the
 * adapter to redraw its rows.
 */
package com.jallarix.loan.ui.profile;

import android.view.View;

class ClientDeleteClickListener implements View.OnClickListener {

    final ClientListAdapter adapter;

    final int position;

    ClientDeleteClickListener(ClientListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clients.remove(position);
        adapter.notifyDatasetChanged();
    }

}
