/*
 * Builds each server request and routes the reply back to the caller. Each call creates its own
 * network callback, maps the caller's token to it in requestTags, and maps it to the caller's
 * ResponseCallback in callbacks. Only then does it hand a new JsonNetworkApi the URL, the
 * parameters with the common city code, and the token. The instance is a reference-counted
 * singleton: each getInstance() must be matched by one release(), and the last release empties
 * both maps.
 */
package com.jallarix.loan.api.impl;

import com.jallarix.loan.AppConfig;
import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.BaseRequestParams;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.City;
import com.jallarix.loan.model.common.IDCardInfo;
import com.jallarix.loan.model.common.PopAd;
import com.jallarix.loan.model.common.TaskProgress;
import com.jallarix.loan.model.common.UpLoadPic;
import com.jallarix.loan.model.home.BannerInfo;
import com.jallarix.loan.net.JsonNetworkApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApiServiceImpl extends BaseRequestParams implements ApiService {
	private static ApiServiceImpl instance;
	/**
	 * Count of getInstance() calls not yet matched by release(), changed only under the class
	 * lock.
	 */
	private static int refCount;

	private String configFileName = "yzt_configre_file.config";
	/**
	 * Links each network callback to the caller's callback. Once an entry is missing, after cancel
	 * or the last release, the reply is no longer delivered. It is package-private so the callback
	 * classes can remove their own entry.
	 */
	Map<AbstractCallback, ResponseCallback> callbacks = new HashMap<AbstractCallback, ResponseCallback>();
	/**
	 * Maps caller token to network callback; a new request with an equal token replaces the
	 * earlier entry, so cancel then reaches only the newer request.
	 */
	private Map<Object, AbstractCallback> requestTags = new HashMap<Object, AbstractCallback>();

	/**
	 * Reverse lookup by identity: scans for the first token whose value is this exact callback and
	 * drops that entry. An unregistered callback, for example after cancel, leaves the map
	 * unchanged.
	 */
	void removeCallback(AbstractCallback callback) {
		Object tempToken = null;
		for (Map.Entry<Object, AbstractCallback> entry : requestTags.entrySet()) {
			if (callback == entry.getValue()) {
				tempToken = entry.getKey();
				break;
			}
		}

		if (tempToken != null) {
			requestTags.remove(tempToken);
		}
	}

	/**
	 * Every call, the first included, raises refCount. Example: two screens each call getInstance,
	 * giving a count of 2; the first release leaves 1 with the maps intact.
	 */
	public static ApiService getInstance() {
		synchronized (ApiServiceImpl.class) {
			if (instance == null) {
				instance = new ApiServiceImpl();
			}
			refCount++;
			return instance;
		}
	}

	ApiServiceImpl() {
		init();
	}

	private void init() {
	}

	/**
	 * At zero the maps are cleared, so replies still in flight find no ResponseCallback and
	 * deliver nothing; a later getInstance() creates a new object.
	 */
	@Override
	public void release() {
		synchronized (ApiServiceImpl.class) {
			refCount--;

			if (refCount == 0) {
				instance = null;
				callbacks.clear();
				requestTags.clear();
			}
		}
	}

	/**
	 * Sends both images as JPEG file parts "front" and "inverse" to my/verify_upload, with no text
	 * parameter besides the common city code. obj serves as both the cancel token and the request
	 * tag.
	 */
	@Override
	public void uploadIdCard(ResponseCallback<IDCardInfo> callback,
			File front, File reverse, Object obj) {

	    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

	    Map<String, File> files = new HashMap<String, File>();
	    files.put("front", front);
	    files.put("inverse", reverse);

	    Map<String, String> mimeTypes = new HashMap<String, String>();
	    mimeTypes.put("front", "image/jpeg");
	    mimeTypes.put("inverse", "image/jpeg");

	    IdCardCallback networkCallback = new IdCardCallback(this);
	    // Both maps are filled before the request is enqueued, so the entries already exist when
	    // the reply is handled.
	    requestTags.put(obj, networkCallback);

	    callbacks.put(networkCallback, callback);

	    JsonNetworkApi httpClient = new JsonNetworkApi();
	    httpClient.setListener(networkCallback);
	    // 通用参数.
	    addCommonParams(nameValuePairs);
	    httpClient.enqueueFileRequestWithHeaders(AppConfig.baseUrl + "my/verify_upload", nameValuePairs,
		        files, mimeTypes, obj);
	  }

	/**
	 * Posts one file part "file" plus the caller's type parameter to my/uploadPicture, using the
	 * file request variant without a MIME map.
	 */
	@Override
	public void uploadPicture(ResponseCallback<UpLoadPic> callback, String type, File picFile ,Object token) {
		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		 nameValuePairs.add(new BasicNameValuePair("type", type));
		 Map<String, File> files = new HashMap<String, File>();
		 files.put("file", picFile);
		 
		 UploadPicCallback networkCallback = new UploadPicCallback(this);
		 requestTags.put(token, networkCallback);

		 callbacks.put(networkCallback, callback);

		 JsonNetworkApi httpClient = new JsonNetworkApi();
		 httpClient.setListener(networkCallback);
		 // 通用参数.
		 addCommonParams(nameValuePairs);
		 httpClient.enqueueFileRequest(AppConfig.baseUrl + "my/uploadPicture", nameValuePairs, files, token);
	}

	@Override
	public void getPopAd(ResponseCallback<PopAd> callback, String lastId,String updateTime,Object obj) {
		  List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		  nameValuePairs.add(new BasicNameValuePair("last_id", lastId));
		  nameValuePairs.add(new BasicNameValuePair("update_time", updateTime));
		  
		  PopAdCallback networkCallback = new PopAdCallback(this);
		  requestTags.put(obj, networkCallback);
		  callbacks.put(networkCallback, callback);
		  
		  JsonNetworkApi httpClient = new JsonNetworkApi();
		  httpClient.setListener(networkCallback);
		  // 通用参数.
		  addCommonParams(nameValuePairs);
		  httpClient.enqueueGetRequest(AppConfig.baseUrl + "ops/pop_ad", nameValuePairs, obj);
	}

	/**
	 * Removes the token's network callback, then its ResponseCallback. Nothing here stops the
	 * network request itself, so its reply later finds no ResponseCallback and is dropped. An
	 * unknown token does nothing.
	 */
	@Override
	public void cancel(Object token) {
		 AbstractCallback remove = requestTags.remove(token);
		 if (remove != null) {
		      callbacks.remove(remove);
		 }
	}

	@Override
	public void getCityFromLocation(String longitude, String latitude,
			ResponseCallback<City> callback, Object token) {
		  List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		  nameValuePairs.add(new BasicNameValuePair("longitude", longitude));
		  nameValuePairs.add(new BasicNameValuePair("latitude", latitude));
		  
		  CityCallback networkCallback = new CityCallback(this);
		  requestTags.put(token, networkCallback);
		  callbacks.put(networkCallback, callback);
		  
		  JsonNetworkApi httpClient = new JsonNetworkApi();
		  httpClient.setListener(networkCallback);
		  // 通用参数.
		  addCommonParams(nameValuePairs);
		  httpClient.enqueueGetRequest(AppConfig.baseUrl + "common/get_city_from_location", nameValuePairs, token);
	}

	/**
	 * Returns true as soon as the request is handed off, before any reply.
	 */
	@Override
	public boolean getSplashBanner(
			ResponseCallback<BannerInfo> callback, Object token) {
		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		 BannerCallback networkCallback = new BannerCallback(this);
		 requestTags.put(token, networkCallback);
		 callbacks.put(networkCallback, callback);
		 JsonNetworkApi httpClient = new JsonNetworkApi();
		 httpClient.setListener(networkCallback);
		 // 通用参数.
		 addCommonParams(nameValuePairs);
		 httpClient.enqueueGetRequest(AppConfig.baseUrl + "ops/get_splash", nameValuePairs, token);
		 return true;
	}

	@Override
	public boolean shareInfo(String type,
			ResponseCallback<Object> callback, Object token) {
		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		    nameValuePairs.add(new BasicNameValuePair("type", type));
		    ShareCallback networkCallback = new ShareCallback(this);
		    requestTags.put(token, networkCallback);
		    callbacks.put(networkCallback, callback);
		    JsonNetworkApi httpClient = new JsonNetworkApi();
		    httpClient.setListener(networkCallback);
		    // 通用参数.
		    addCommonParams(nameValuePairs);
		    httpClient.enqueueGetRequest(AppConfig.baseUrl + "my/share", nameValuePairs, token);
		    return true;
	}
	/**
	 * Sends only the common city code; the list comes back through CityListCallback.
	 */
	@Override
	public void getSupportedCities(ResponseCallback<ArrayList<City>> callback, Object token) {
	  List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	  CityListCallback callbacking = new CityListCallback(this);
      requestTags.put(token, callbacking);
      callbacks.put(callbacking, callback);
      JsonNetworkApi httpClient = new JsonNetworkApi();
      httpClient.setListener(callbacking);
      // 通用参数.
      addCommonParams(nameValuePairs);
      httpClient.enqueueGetRequest(AppConfig.baseUrl + "common/get_supported_city_list", nameValuePairs, token);
	}

	@Override
	public void getTaskProgress(ResponseCallback<TaskProgress> callback,
			Object token) {
		 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		 TaskProgressCallback networkCallback = new TaskProgressCallback(this);
		 requestTags.put(token, networkCallback);
		 callbacks.put(networkCallback, callback);
		 JsonNetworkApi httpClient = new JsonNetworkApi();
		 httpClient.setListener(networkCallback);
		 // 通用参数.
		 addCommonParams(nameValuePairs);
		 httpClient.enqueueGetRequest(AppConfig.baseUrl + "my/taskProcess", nameValuePairs, token);
	}
}
