/*
 * Serializable submission channel that also saves and restores, through AppUtils, the channel a
 * user last picked in a city.
 */
package com.jallarix.loan.model.order;

import android.content.Context;

import com.jallarix.loan.util.AppUtils;

import java.io.Serializable;

/**
 * 进件渠道
 */
public class Channel implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String FILENAME = "prev_channel_";
	public String channel_id;
	public String address;
	/** 使用次数 */
	public String freq;

	/**
	 * 保存用户在某城市上次选择的渠道
	 */
	public static void persistentChannel(Context context, Channel channel, String userId, String cityName) {
		// Key example: userId 42 and cityName Beijing give prev_channel_42_Beijing; a null part is
		// concatenated as the text null.
		AppUtils.putObject(context, FILENAME + userId + "_" + cityName, channel);
	}

	/**
	 * 读取用户在某城市上次选择的渠道，没有时返回null
	 */
	public static Channel getPrevChannel(Context context, String userId, String cityName) {
		Object channel = AppUtils.getObject(context, FILENAME + userId + "_" + cityName);
		// The instanceof check also yields null when the stored object is not a Channel.
		return channel instanceof Channel ? (Channel) channel : null;
	}
}
