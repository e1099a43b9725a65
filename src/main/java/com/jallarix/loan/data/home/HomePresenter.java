/*
 * Front for the home screen calls: home info, peer news, product list, a single product item and
 * verification status. Each call goes to the HomeManager singleton with a callback that posts a
 * 300xx code to handler. The presenter also holds the date and amount formats that HomeCallback
 * applies to reward entries.
 */
package com.jallarix.loan.data.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jallarix.loan.home.HomeApi;
import com.jallarix.loan.home.HomeManager;
import com.jallarix.loan.data.BaseHandlerPresenter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class HomePresenter extends BaseHandlerPresenter {

	public HomePresenter(Handler handler) {
		super(handler);
	}

	/**
	 * Posts the given what code with error_code and error_message in the data Bundle; skipped once
	 * handler is null.
	 */
	final void sendError(int what, int error_code, String error_message) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what);
			Bundle b = new Bundle();
			b.putInt("error_code", error_code);
			b.putString("error_message", error_message);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}

	private HomeApi api = HomeManager.getInstance();

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Groups thousands with commas and keeps at most two decimals, so 1234.5 prints as 1,234.5.
	 */
	DecimalFormat amountFormat = new DecimalFormat("##,##0.##");

	public void loadHomeInfo(String url, Object tag) {
		api.getHomeInfo(url, new HomeCallback(this), tag);
	}

	public void requestPeerNews(String url, Object tag) {
		api.getPeerNews(url, new PeerNewsCallback(this), tag);
	}

	public void requestProducts(String url, int money) {
		// The tag passed here is the platform attribute id android.R.attr.tag, not a value
		// supplied by the caller.
		api.getProductList(url, money, new ProductCallback(this), Integer.valueOf(android.R.attr.tag));
	}

	public void getProductItem(String url) {
		api.getProductItem(url, new ProductItemCallback(this), android.R.attr.tag);
	}

	public void loadVerifyInfo() {
		api.checkVerify(new VerifyInfoCallback(this), Integer.valueOf(android.R.attr.tag));
	}

	/**
	 * handler is cleared first, so callbacks that finish later post nothing.
	 */
	public void release() {
		handler = null;
		api.release();
	}

}
