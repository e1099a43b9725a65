/*
 * Hands the tapped channel back to the screen that opened the list: the Channel stored in the
 * row's tag under the address id is added to the activity's intent as the "channel" extra, the
 * result is set to OK, and the screen closes.
 */
package com.jallarix.loan.ui.order;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.order.Channel;

class ChannelSelectListener implements AdapterView.OnItemClickListener {
    final ChannelsActivity activity;
    ChannelSelectListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int pos, long l) {
        Channel channel = (Channel) v.getTag(R.id.address);
        activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("channel", channel));
        activity.finish();
    }
}
