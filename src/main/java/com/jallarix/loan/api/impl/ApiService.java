/*
 * Declares the app's asynchronous server calls. Each takes a ResponseCallback for the outcome and
 * a tag or token object that names the request, so cancel(token) can detach that callback before
 * the reply arrives. Every method returns before any reply comes back. The boolean from
 * getSplashBanner and shareInfo therefore says nothing about the server's answer.
 */
package com.jallarix.loan.api.impl;

import com.jallarix.loan.api.ApiTaskController;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.common.IDCardInfo;
import com.jallarix.loan.model.common.PopAd;
import com.jallarix.loan.model.common.TaskProgress;
import com.jallarix.loan.model.common.UpLoadPic;
import com.jallarix.loan.model.home.BannerInfo;

import java.io.File;
import java.util.ArrayList;

public abstract interface ApiService extends ApiTaskController {
	  void uploadIdCard(ResponseCallback<IDCardInfo> callback, File front, File reverse, Object obj);
	  void uploadPicture(ResponseCallback<UpLoadPic> callback, String type, File picFile, Object tag);
      void getPopAd(ResponseCallback<PopAd> callback, String lastId,String updateTime,Object tag);
      void getCityFromLocation(String longitude, String latitude, ResponseCallback<City> callback, Object tag);
      boolean getSplashBanner(ResponseCallback<BannerInfo> callback, Object tag);
      boolean shareInfo(String type, ResponseCallback<Object> callback, Object tag);
      void getSupportedCities(ResponseCallback<ArrayList<City>> callback, Object tag);
      void getTaskProgress(ResponseCallback<TaskProgress> callback, Object tag);
}
