/*
 * Declares the order operations a screen can request: dictionary lookups, tickets, the order list,
 * detail, state, submission, cancellation, evaluation and complaints. Each method takes a
 * ResponseCallback for its typed result and an Object tag, which OrderApiImpl uses to withdraw a
 * pending reply. In OrderApiImpl every method only enqueues a network request and returns true, so
 * the result arrives later through the callback.
 */
package com.jallarix.loan.callback;

import com.jallarix.loan.api.ApiTaskController;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public interface OrderApi extends ApiTaskController {

	boolean loadSystemDict(ResponseCallback<HousePropertyInfo> callback,
			Object tag);
	
	boolean getTicketsForOrder(ResponseCallback<TicketForOrder> callback,
			String planLoanPeriods, String planLoanAmount, String propertyCity,String productId,
			Object tag);
	
	/**
	 * OrderApiImpl copies each map entry into one request parameter; a null or empty map sends
	 * only the common parameters.
	 */
	boolean findLoanName(ResponseCallback<FindLoanNameResult> callback,
			Map<String,String> paramsMap, Object tag);
	
	boolean getOrderDetail(String orderId,ResponseCallback<OrderDetailInfo> callback,
			Object tag);
	
	/**
	 * start is sent as page_size and action as act; in OrderApiImpl this call's listener is not
	 * reachable through cancel(tag).
	 */
	boolean getOrderList(String userId, String stateType,int start, String last_id,String action, ResponseCallback<OrderListInfo> callback,
			Object tag);
	
	boolean getCityDict(String cityIds,String num, ResponseCallback<HousePropertyInfo> callback,
			Object tag);
	
	boolean getProjectDict(String pageNum,String cityIds, String projectId, ResponseCallback<HousePropertyInfo> callback,
			Object tag);
	
	boolean evaluateOrder(String orderId,String user_id,String star_level,String inputContent,String selectedContent,
			ResponseCallback<Object> callback, Object tag);
	
	/**
	 * The caller supplies the whole parameter list for the new order, which is passed to
	 * addCommonParams before sending.
	 */
	boolean postOrder(List<NameValuePair> params,ResponseCallback<OrderResultInfo> callback,
			Object tag);
	
	boolean getEvaluationTags(ResponseCallback<ArrayList<String>> callback,
			Object tag);
	
	boolean getChannelList(ResponseCallback<ArrayList<Channel>> callback,Map<String,String> paramsMap,
			Object tag);
	
	/**
	 * Cancels an order on the server, unlike cancel(tag), which only drops a pending reply
	 * locally.
	 */
	boolean cancelOrder(String order_id,ResponseCallback<Object> callback, Object tag);
	
	/**
	 * orderId may be null or empty, in which case it is left out; productId is always sent.
	 */
	boolean getProductConfig(String orderId,String productId,ResponseCallback<ProductConfig> callback, Object tag);

	boolean getBuildingDict(String num,String cityIds, String buildingId, ResponseCallback<HousePropertyInfo> callback,
			Object tag);

	boolean popOrderEvaluate(ResponseCallback<Object> callback, Object tag);

	boolean getOrderState(String orderId,ResponseCallback<OrderStateProgress> callback,
			Object tag);

	boolean getBuildingAltDict(String num, String cityIds, String buildingId,
			ResponseCallback<HousePropertyInfo> callback, Object tag);
	
	boolean getOrderForward(ResponseCallback<OrderForwardInfo> callback,
			Object tag);

	boolean getOrderDetailModify(String orderId,ResponseCallback<OrderDetailInfo> callback,
			Object tag);
	
	boolean complainOrder(String userId,String orderId,String complainContent,ResponseCallback<Object> callback,
			Object tag);
	
	boolean shareOrderSucceeded(String orderId,ResponseCallback<Object> callback,
			Object tag);
	
	/**
	 * lastId is sent under the last_order_id name.
	 */
	boolean popEvaluateSucceeded(String lastId, ResponseCallback<Object> callback, Object tag);
	
	boolean popEvaluateList(String lastId, ResponseCallback<Object> callback, Object tag);
}
