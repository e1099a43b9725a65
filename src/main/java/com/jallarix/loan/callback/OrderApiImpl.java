/*
 * Builds the app's order requests, sends them through JsonNetworkApi, and routes each reply back
 * to the caller through a per-request listener. Each request method creates a typed callback bound
 * to this instance and records it twice: in tagCallbacks under the caller's tag, and in callbacks
 * against the caller's ResponseCallback. It then sets the callback as the network listener, adds
 * common parameters, and enqueues a GET or POST. On reply the listener removes its own entries and
 * forwards the result, while cancel(tag) removes those entries first so the reply is dropped. One
 * reference-counted instance is shared through getInstance and release.
 */
package com.jallarix.loan.callback;

import android.text.TextUtils;

import com.jallarix.loan.AppConfig;
import com.jallarix.loan.api.AbstractCallback;
import com.jallarix.loan.api.BaseRequestParams;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.common.ProductConfig;
import com.jallarix.loan.model.home.OrderForwardInfo;
import com.jallarix.loan.model.order.Channel;
import com.jallarix.loan.model.order.FindLoanNameResult;
import com.jallarix.loan.model.order.HousePropertyInfo;
import com.jallarix.loan.model.order.OrderDetailInfo;
import com.jallarix.loan.model.order.OrderListInfo;
import com.jallarix.loan.model.order.OrderResultInfo;
import com.jallarix.loan.model.order.OrderStateProgress;
import com.jallarix.loan.model.order.TicketForOrder;
import com.jallarix.loan.net.JsonNetworkApi;
import com.jallarix.loan.net.NetworkListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderApiImpl extends BaseRequestParams implements OrderApi {

	/**
	 * Shared instance: null until the first getInstance, and null again once refCount falls back
	 * to zero.
	 */
	private static OrderApiImpl instance = null;
	/**
	 * Number of getInstance calls not yet balanced by release; read and written only under the
	 * class lock.
	 */
	private static int refCount = 0;

	/**
	 * Maps each listener to the caller waiting on it. Listeners remove their own entry on
	 * delivery, so a missing entry means the request was cancelled or already answered. Raw types
	 * let one map hold listeners of every result type.
	 */
	Map<AbstractCallback,ResponseCallback> callbacks = new HashMap<AbstractCallback, ResponseCallback>();
	/**
	 * Maps each caller tag to its listener for cancel. Registering a second request under an equal
	 * tag replaces the first listener here, so cancel(tag) then reaches only the newest; the older
	 * one stays in callbacks and is still delivered.
	 */
	private Map<Object, AbstractCallback> tagCallbacks = new HashMap<Object, AbstractCallback>();
	/**
	 * Order-list listeners are kept apart from the two maps above, so neither cancel(tag) nor
	 * release touches them.
	 */
	Map<NetworkListener<OrderListInfo>, ResponseCallback<OrderListInfo>> orderListCallbacks = new HashMap<NetworkListener<OrderListInfo>, ResponseCallback<OrderListInfo>>();
	/**
	 * Reverse lookup by identity: scans tagCallbacks for the entry whose value is this exact
	 * listener and removes its key, in time linear in the number of pending tagged requests. Each
	 * listener calls this after delivering.
	 */
	void removeCallbackByValue(AbstractCallback listener) {
		Object tag = null;
		for (Entry<Object, AbstractCallback> e : tagCallbacks.entrySet()) {
			if (listener == e.getValue()) {
				tag = e.getKey();
				// Each request stores its listener under exactly one tag, so the first match is
				// the only one.
				break;
			}
		}
		if (tag != null) {
			tagCallbacks.remove(tag);
		}
	}

	/**
	 * Every call must be matched by one release. For example, two screens calling getInstance
	 * raise refCount to 2, and only the second release discards the instance and its pending maps.
	 */
	public static OrderApi getInstance() {
		synchronized (OrderApiImpl.class) {
			if (instance == null) {
				instance = new OrderApiImpl();
			}
			refCount++;
			return instance;
		}
	}

	private void init(){
	}
	
	// Don't allow to be called out side
	OrderApiImpl() {
		init();
	}

	@Override
	public void release() {
		synchronized (OrderApiImpl.class) {
			refCount--;
			// When the last holder releases, pending callers are forgotten: a reply still in
			// flight finds no entry in callbacks and nothing is delivered.
			if (refCount == 0) {
				instance = null;
				callbacks.clear();
				tagCallbacks.clear();
			}
		}
	}

	@Override
	public void cancel(Object tag) {
		// Removing the listener from callbacks leaves its later reply with no caller to reach;
		// nothing in this method touches the queued network request itself.
		AbstractCallback cs = tagCallbacks.remove(tag);
		if (cs != null) {
			callbacks.remove(cs);
		}
	}

	@Override
	public boolean loadSystemDict(ResponseCallback<HousePropertyInfo> callback,
			Object tag) {
		// Dictionary requests all go to innerapi/dict under fcpgUrl and differ only in the type
		// value, the extra keys and the listener class.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", "99"));
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		// sid is the current time in milliseconds, written as decimal text.
		String sid = String.valueOf(System.currentTimeMillis());
		params.add(new BasicNameValuePair("sid", sid));
		// The listener is registered in both maps before the request is enqueued, so it is already
		// in place when any reply arrives.
		HousePropertyCallback cs = new HousePropertyCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.fcpgUrl
				+ "innerapi/dict", params,tag);
		// Returns true once the request is enqueued; the boolean says nothing about the outcome,
		// which comes only through the listener.
		return true;
	}
	
	@Override
	public boolean getTicketsForOrder(ResponseCallback<TicketForOrder> callback, 
			String planLoanPeriods, String planLoanAmount, String propertyCity,String productId,
			Object tag) {
		TicketCallback cs = new TicketCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("plan_loan_periods", planLoanPeriods));
		params.add(new BasicNameValuePair("plan_loan_amount", planLoanAmount));
		params.add(new BasicNameValuePair("property_city", propertyCity));
		// This key is camelCase, while the other three use underscores, and the server sees the
		// names exactly as written.
		params.add(new BasicNameValuePair("productId",productId));
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.baseUrl+
				"my/get_order_use_ticket", params,tag);
		return true;
	}
	
	@Override
	public boolean findLoanName(ResponseCallback<FindLoanNameResult> callback,Map<String,String> paramsMap,Object tag) {
		FindLoanNameCallback cs = new FindLoanNameCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null or empty map sends only the common parameters. Otherwise each entry becomes one
		// parameter in the map's iteration order, which a HashMap does not fix.
		if(paramsMap!=null&&paramsMap.size()>0)
		{
			Set<Entry<String, String>> paramsSet=paramsMap.entrySet();
			Iterator<Entry<String, String>> paramsIterator=paramsSet.iterator();
			while (paramsIterator.hasNext()) {
				Entry<String, String> param=paramsIterator.next();
				params.add(new BasicNameValuePair(param.getKey(), param.getValue()));
			}
		}
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.baseUrl+
				"order/find_loan_name", params,tag);
		return true;
	}

	@Override
	public boolean getOrderDetail(String orderId,ResponseCallback<OrderDetailInfo> callback,
			Object tag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("order_id", orderId));
		// Uses OrderDetailCallback, while getOrderDetailModify uses its own listener class, so the
		// two replies never share a listener.
		OrderDetailCallback cs = new OrderDetailCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.baseUrl+
				"order/get_order_detail", params,tag);
		return true;
	}

	@Override
	public boolean getOrderList(String userId, String stateType, int start, String last_id,
			String action, ResponseCallback<OrderListInfo> callback, Object tag) {

		JsonNetworkApi networkApi = new JsonNetworkApi();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("state_type",stateType));
		params.add(new BasicNameValuePair("last_id",last_id));
		params.add(new BasicNameValuePair("act",action));
		// The start argument travels under the page_size name.
		params.add(new BasicNameValuePair("page_size", String.valueOf(start)));
		// Unlike every other request here, this listener goes only into orderListCallbacks, not
		// tagCallbacks or callbacks; the tag is still handed to enqueueGetRequest.
		OrderListCallback cs = new OrderListCallback(this);
		orderListCallbacks.put(cs, callback);
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.baseUrl+
				"order/get_order_list", params,tag);
		return true;
	}

	@Override
	public boolean getCityDict(String cityIds,String num, ResponseCallback<HousePropertyInfo> callback,
			Object tag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same endpoint as loadSystemDict with type 4; cityIds is sent as cityId and num as key.
		params.add(new BasicNameValuePair("cityId", cityIds));
		params.add(new BasicNameValuePair("type", "4"));
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		String sid = String.valueOf(System.currentTimeMillis());
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("key", num));
		HousePropertyDetailCallback cs = new HousePropertyDetailCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.fcpgUrl
				+ "innerapi/dict", params,tag);
		return true;
	}
	
	@Override
	public boolean getProjectDict(String pageNum,String cityIds, String projectId, ResponseCallback<HousePropertyInfo> callback,
			Object tag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Type 5 variant; pageNum is sent as key and projectId is added alongside cityId.
		params.add(new BasicNameValuePair("cityId", cityIds));
		params.add(new BasicNameValuePair("projectId", projectId));
		params.add(new BasicNameValuePair("type", "5"));
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		String sid = String.valueOf(System.currentTimeMillis());
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("key", pageNum));
		HousePropertyViewCallback cs = new HousePropertyViewCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.fcpgUrl
				+ "innerapi/dict", params,tag);
		return true;
	}
	
	@Override
	public boolean evaluateOrder(String orderId, String user_id, String star_level, String inputContent,
			String selectedContent, ResponseCallback<Object> callback, Object tag) {
		JsonNetworkApi networkApi = new JsonNetworkApi();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("order_id", orderId));
		params.add(new BasicNameValuePair("user_id", user_id));
		params.add(new BasicNameValuePair("star_level",star_level));
		params.add(new BasicNameValuePair("input_content",inputContent));
		// selectedContent is sent as a single value under selected_tags; the request is a GET to
		// order/evaluate_order.
		params.add(new BasicNameValuePair("selected_tags", selectedContent));
		StringBatchCallback cs = new StringBatchCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.baseUrl+
				"order/evaluate_order", params,tag);
		return true;
	}

	@Override
	public boolean postOrder(List<NameValuePair> params, ResponseCallback<OrderResultInfo> callback, Object tag) {
		// The caller's list is handed on to addCommonParams and enqueuePostRequest rather than
		// copied into a new list first.
		PostOrderCallback cs = new PostOrderCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueuePostRequest(AppConfig.baseUrl+
				"order/post_order", params,tag);
		return true;
	}

	@Override
	public boolean getEvaluationTags(ResponseCallback<ArrayList<String>> callback, Object tag) {
		// No request-specific parameters, so only the common ones are sent.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		StringListCallback cs = new StringListCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.baseUrl+
				"order/get_evaluation_tags", params,tag);
		return true;
	}

	@Override
	public boolean getChannelList(ResponseCallback<ArrayList<Channel>> callback,Map<String,String> paramsMap, Object tag) {
		ChannelListCallback cs = new ChannelListCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		// Same map-to-parameter copy as findLoanName, including the null or empty map case.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if(paramsMap!=null&&paramsMap.size()>0)
		{
			Set<Entry<String, String>> paramsSet=paramsMap.entrySet();
			Iterator<Entry<String, String>> paramsIterator=paramsSet.iterator();
			while (paramsIterator.hasNext()) {
				Entry<String, String> param=paramsIterator.next();
				params.add(new BasicNameValuePair(param.getKey(), param.getValue()));
			}
		}
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.baseUrl+
				"order/get_channel_list", params,tag);
		return true;
	}

	@Override
	public boolean cancelOrder(String order_id, ResponseCallback<Object> callback, Object tag) {
		// Cancels the order on the server; this is separate from cancel(tag), which only drops the
		// local listener.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("order_id", order_id));
		ObjectResultCallback cs = new ObjectResultCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.baseUrl+
				"order/cancel_order", params,tag);
		return true;
	}

	@Override
	public boolean getProductConfig(String orderId, String productId, ResponseCallback<ProductConfig> callback,
			Object tag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// orderId is optional: TextUtils.isEmpty leaves it out when null or empty, while productId
		// is always added and the request goes out as a POST.
		if (!TextUtils.isEmpty(orderId)) {
			params.add(new BasicNameValuePair("orderId", orderId));
		}
		params.add(new BasicNameValuePair("productId", productId));
		ProductConfigCallback cs = new ProductConfigCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueuePostRequest(AppConfig.baseUrl+
				"order/getProductConfig", params,tag);
		return true;
	}
	
	@Override
	public boolean getBuildingDict(String num,String cityIds, String buildingId, ResponseCallback<HousePropertyInfo> callback,
			Object tag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Type 6 variant keyed by buildingId, with num sent as key.
		params.add(new BasicNameValuePair("cityId", cityIds));
		params.add(new BasicNameValuePair("buildingId", buildingId));
		params.add(new BasicNameValuePair("type", "6"));
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		String sid = String.valueOf(System.currentTimeMillis());
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("key", num));
		HousePropertyEditCallback cs = new HousePropertyEditCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.fcpgUrl
				+ "innerapi/dict", params,tag);
		return true;
	}

	@Override
	public boolean popOrderEvaluate(ResponseCallback<Object> callback, Object tag) {
		// Only common parameters, sent as a POST to order/pop_order_evaluate.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		EvaluatePopInfoCallback cs = new EvaluatePopInfoCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueuePostRequest(AppConfig.baseUrl+
				"order/pop_order_evaluate", params,tag);
		return true;
	}

	@Override
	public boolean getOrderState(String orderId, ResponseCallback<OrderStateProgress> callback, Object tag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// GET to order/get_order_state; OrderStateCallback delivers the OrderStateProgress.
		params.add(new BasicNameValuePair("order_id", orderId));
		OrderStateCallback cs = new OrderStateCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.baseUrl+
				"order/get_order_state", params,tag);
		return true;
	}

	@Override
	public boolean getBuildingAltDict(String num, String cityIds, String buildingId,
			ResponseCallback<HousePropertyInfo> callback, Object tag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same parameters as getBuildingDict except type 7, with HousePropertySaveCallback as the
		// listener.
		params.add(new BasicNameValuePair("cityId", cityIds));
		params.add(new BasicNameValuePair("buildingId", buildingId));
		params.add(new BasicNameValuePair("type", "7"));
		params.add(new BasicNameValuePair("app_key", "YOUR_APP_KEY"));
		String sid = String.valueOf(System.currentTimeMillis());
		params.add(new BasicNameValuePair("sid", sid));
		params.add(new BasicNameValuePair("key", num));
		HousePropertySaveCallback cs = new HousePropertySaveCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.fcpgUrl
				+ "innerapi/dict", params,tag);
		return true;
	}
	
	@Override
	public boolean getOrderForward(ResponseCallback<OrderForwardInfo> callback, Object tag) {
		// The endpoint sits under my/ rather than order/, and only common parameters are sent.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		OrderForwardCallback cs = new OrderForwardCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.baseUrl+
				"my/orderForward", params,tag);
		return true;
	}

	@Override
	public boolean getOrderDetailModify(String orderId, ResponseCallback<OrderDetailInfo> callback, Object tag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same single order_id parameter as getOrderDetail, sent to order/get_order_detail_modify.
		params.add(new BasicNameValuePair("order_id", orderId));
		OrderDetailModifyCallback cs = new OrderDetailModifyCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueueGetRequest(AppConfig.baseUrl+
				"order/get_order_detail_modify", params,tag);
		return true;
	}

	@Override
	public boolean complainOrder(String userId, String orderId, String complainContent,
			ResponseCallback<Object> callback, Object tag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", userId));
		params.add(new BasicNameValuePair("order_id", orderId));
		// complainContent travels under the complaint_content name in a POST.
		params.add(new BasicNameValuePair("complaint_content", complainContent));
		StringPageCallback cs = new StringPageCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueuePostRequest(AppConfig.baseUrl+
				"order/complain_order", params,tag);
		return true;
	}

	@Override
	public boolean shareOrderSucceeded(String orderId,ResponseCallback<Object> callback, Object tag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Unlike most order calls here, the key is camelCase orderId rather than order_id.
		params.add(new BasicNameValuePair("orderId", orderId));
		StringItemsCallback cs = new StringItemsCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueuePostRequest(AppConfig.baseUrl
				+"order/shareOrderSucc", params,tag);
		return true;
	}

	@Override
	public boolean popEvaluateSucceeded(String lastOrderId,ResponseCallback<Object> callback, Object tag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The interface names this parameter lastId; it is sent as last_order_id.
		params.add(new BasicNameValuePair("last_order_id", lastOrderId));
		ObjectCallback cs = new ObjectCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueuePostRequest(AppConfig.baseUrl
				+"order/pop_order_evaluate_succ", params,tag);
		return true;
	}

	@Override
	public boolean popEvaluateList(String lastId,ResponseCallback<Object> callback, Object tag) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// lastId is sent as last_id in a POST to order/pop_order_evaluate_list.
		params.add(new BasicNameValuePair("last_id", lastId));
		ToEvaluateOrderListCallback cs = new ToEvaluateOrderListCallback(this);
		tagCallbacks.put(tag, cs);
		callbacks.put(cs, callback);
		JsonNetworkApi networkApi = new JsonNetworkApi();
		networkApi.setListener(cs);
		addCommonParams(params);
		networkApi.enqueuePostRequest(AppConfig.baseUrl
				+"order/pop_order_evaluate_list", params,tag);
		return true;
	}
}
