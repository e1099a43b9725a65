/*
 * Prepares the home info response before posting it to HomePresenter's Handler as 30001; failures
 * go out as 30002 via sendError. Reward entries are rewritten in place: nick names are masked,
 * reward times become dates and amounts are reformatted. Entries without a nick name are dropped.
 */
package com.jallarix.loan.data.home;

import android.text.TextUtils;

import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.HomeInfo;
import com.jallarix.loan.model.home.HomeInfo.RewardInfo;

import java.util.ArrayList;
import java.util.Date;

 class HomeCallback implements ResponseCallback<HomeInfo> {

	HomeCallback(HomePresenter presenter) {
		this.presenter = presenter;
	}

	final HomePresenter presenter;

	@Override
	public void onFailure(int error_code, String error_message) {
		presenter.sendError(30002, error_code, error_message);
	}

	@Override
	public void onSuccess(HomeInfo info) {
		// do refine home reward info
		if (presenter.handler != null) {
			// Skips reward processing when there is no list or it is empty; a null info is still
			// posted as is.
			if (info != null && info.reward_info != null && info.reward_info.size() > 0) {
				StringBuilder builder = new StringBuilder();
				ArrayList<RewardInfo> list = new ArrayList<HomeInfo.RewardInfo>();
				for (RewardInfo item : info.reward_info) {
					if (TextUtils.isEmpty(item.nick_name)) {
						// Entries without a nick name are collected and removed after the loop,
						// because removing during the for-each would throw
						// ConcurrentModificationException.
						list.add(item);
					} else {
						// Keeps the first char and replaces each later one with an asterisk, so
						// "Alice" becomes "A****" and a one-char name is unchanged.
						builder.setLength(0);
						builder.append(item.nick_name.substring(0, 1));
						for (int i = 1; i < item.nick_name.length(); i++) {
							builder.append("*");
						}
						item.nick_name = builder.toString();

						if (TextUtils.isEmpty(item.reward_time)) {
							item.reward_time = "";
						} else {
							try {
								// reward_time is read as seconds, possibly fractional, so "1.5"
								// becomes 1500 ms; the result is formatted as yyyy-MM-dd and
								// prefixed with a space.
								item.reward_time = " " + presenter.dateFormat.format(new Date((long) (Double.valueOf(item.reward_time) * 1000)));
							} catch (NumberFormatException e) {
								e.printStackTrace();
								item.reward_time = "";
							}
						}

						if (item.reward_amount != null) {
							try {
								// For example, "1234567.891" becomes "1,234,567.89"; an amount
								// that does not parse is left unchanged.
								item.reward_amount = presenter.amountFormat.format(Double.valueOf(item.reward_amount));
							} catch (NumberFormatException e) {
							}
						}
					}
				}

				if (list.size() > 0) {
					for (RewardInfo item : list) {
						info.reward_info.remove(item);
					}
				}
			}

			presenter.handler.sendMessage(presenter.handler.obtainMessage(30001, info));
		}
	}

}
