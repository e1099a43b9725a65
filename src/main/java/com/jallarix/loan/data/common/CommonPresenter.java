/*
 * Front for the shared API calls, such as ID card upload, splash banner, picture upload, share
 * info, pop-up ad, city lookups and task progress. Each request method passes the request to the
 * ApiService singleton together with a new callback bound to this presenter. That callback then
 * posts its own what code to handler. release must come last: it nulls handler so late responses
 * are dropped, then releases and nulls api, so a request made afterward throws
 * NullPointerException.
 */
package com.jallarix.loan.data.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jallarix.loan.api.impl.ApiService;
import com.jallarix.loan.api.impl.ApiServiceImpl;
import com.jallarix.loan.data.BaseHandlerPresenter;

import java.io.File;

public class CommonPresenter extends BaseHandlerPresenter {

	public CommonPresenter(Handler handler) {
		super(handler);
	}

	private ApiService api = ApiServiceImpl.getInstance();

	/**
	 * Posts a message with the given what code, carrying error_code and error_message in its data
	 * Bundle. The callbacks use this to report failures. It does nothing once handler is null.
	 */
	void sendError(int what, int error_code, String error_message) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what);
			Bundle b = new Bundle();
			b.putInt("error_code", error_code);
			b.putString("error_message", error_message);
			msg.setData(b);

			handler.sendMessage(msg);
		}
	}

	public void release() {
		handler = null;
		api.release();
		api = null;
	}

	/**
	 * 认证身份证
	 */
	public void uploadIdCard(File frontFile, File backFile, Object tag) {
		api.uploadIdCard(new IdCardCallback(this), frontFile, backFile, tag);
	}

	public void getBanner(Object tag) {
		api.getSplashBanner(new BannerCallback(this), tag);
	}

	public void uploadPic(String target, File file, Object tag) {
		api.uploadPicture(new UploadPicCallback(this), target, file, tag);
	}

	/**
	 * The result comes back through ObjectCallback as 10015 with the raw data, or as 10016 on
	 * failure.
	 */
	public void loadObject(String url, Object tag) {
		api.shareInfo(url, new ObjectCallback(this), tag);
	}

	public void getPopAd(String pop_name,String version , Object tag) {
		api.getPopAd(new PopAdCallback(this), pop_name, version , tag);
	}

	public void getCityList(Object tag) {
		api.getSupportedCities(new CityListCallback(this), tag);
	}

	public void getCity(String latitude, String longitude, Object tag) {
		api.getCityFromLocation(latitude, longitude, new CityCallback(this), tag);
	}

	public void getTaskProgress(Object tag) {
		api.getTaskProgress(new TaskProgressCallback(this), tag);
	}

}
