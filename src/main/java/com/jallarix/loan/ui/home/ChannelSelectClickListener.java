/*
 * Opens the channel picker for the owning fragment, but only after a city has been chosen. The
 * result comes back to the fragment's activity-result callback under request code 104.
 */
package com.jallarix.loan.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.order.ChannelsActivity;

/**
 * 选择渠道
 */
class ChannelSelectClickListener implements View.OnClickListener {

    final PropertyInfoFragment owner;

    ChannelSelectClickListener(PropertyInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(owner.cityName)) {
            // Passes the current city and channel as the extras "city" and "channel". Request code
            // 104 tells this result apart from the other pickers the fragment starts: 100, 101,
            // 102, 103 and 111.
            owner.startActivityForResult(new Intent(owner.getContext(), ChannelsActivity.class).
                    putExtra("city", owner.cityName).
                    putExtra("channel", owner.channel), 104);
            owner.getActivity().overridePendingTransition(R.anim.in_scale, R.anim.out_staying);
        } else {
            owner.showToast("请先选择小区城市!");
        }
    }
}
