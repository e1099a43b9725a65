/*
 * Sends order requests through an OrderApi service and turns each reply into a Message for one
 * Handler. Every request method creates a fresh callback bound to this object and hands it, with
 * the caller's tag, to the service. The callback then reads the shared handler field and posts
 * either the payload as obj or, through sendError, an error Bundle. Success codes are odd and each
 * failure code is the next even number, such as 40003 and 40004 for the order list.
 */
package com.jallarix.loan.data.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jallarix.loan.callback.OrderApi;
import com.jallarix.loan.callback.OrderApiImpl;
import com.jallarix.loan.data.BaseHandlerPresenter;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Package callbacks read handler and call sendError directly, so changing either one breaks them.
 */
public class OrderRequestHandler extends BaseHandlerPresenter {
    /**
     * This one service instance is used by every request, by cancelRequests and by release().
     */
    private OrderApi service = OrderApiImpl.getInstance();


    public OrderRequestHandler(Handler handler) {
        super(handler);
    }

    /**
     * The failure message carries msgCode as what and no obj, and receivers read the int
     * "error_code" and the String "error_message" from getData(). With a null handler nothing is
     * posted, so callers need no check of their own.
     */
    void sendError(int msgCode, int errorCode, String errorMsg) {
        if (handler != null) {
            Message message = handler.obtainMessage(msgCode);
            Bundle bundle = new Bundle();
            bundle.putInt("error_code", errorCode);
            bundle.putString("error_message", errorMsg);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }


    /**
     * handler is cleared before service.release() so that replies arriving during or after it post
     * nothing, while service stays set and later request calls still go to it.
     */
    public void release() {
        handler = null;
        if (service != null) {
            service.release();
        }
    }

    //************************网络请求************************

    /**
     * 查询订单列表
     */
    public void queryOrderList(String userId, String userType, int orderType, String page, String pageSize, Object tag) {
        service.getOrderList(userId, userType, orderType, page, pageSize, new OrderListCallback(this), tag);
    }

    /**
     * 查询系统字典
     */
    public void queryHouseProperty(Object tag) {
        service.loadSystemDict(new HousePropertyCallback(this), tag);
    }

    /**
     * 查询城市房产信息
     */
    public void requestProjectSuggestions(String cityCode, String source, Object tag) {
        // This posts 40009 with the whole response, while the three calls below each unpack one
        // list from the same type.
        service.getCityDict(cityCode, source, new HouseDetailCallback(this), tag);
    }

    /**
     * 查询城市楼盘
     */
    public void requestBuildingSuggestions(String cityCode, String projectName, String source, Object tag) {
        service.getProjectDict(cityCode, projectName, source, new BuildingCallback(this), tag);
    }

    /**
     * 查询楼盘楼层
     */
    public void requestFloorSuggestions(String cityCode, String projectName, String source, Object tag) {
        service.getBuildingDict(cityCode, projectName, source, new FloorCallback(this), tag);
    }

    /**
     * 查询楼盘房号
     */
    public void requestRoomSuggestions(String cityCode, String projectName, String floor, Object tag) {
        // floor takes the position that source has in the building and floor calls.
        service.getBuildingAltDict(cityCode, projectName, floor, new HouseCallback(this), tag);
    }

    /**
     * 查询订单状态
     */
    public void queryOrderProgress(String orderId, Object tag) {
        service.getOrderState(orderId, new OrderProgressCallback(this), tag);
    }

    /**
     * 订单评价
     */
    public void queryRecord(String orderNo, String userType, String vote, String voteContent, String voteTags, Object tag) {
        service.evaluateOrder(orderNo, userType, vote, voteContent, voteTags, new PayloadCallback(this), tag);
    }

    /**
     * 产品配置信息
     */
    public void queryProductConfig(String phoneNo, String cityCode, Object tag) {
        service.getProductConfig(phoneNo, cityCode, new ProductConfigCallback(this), tag);
    }

    /**
     * 查询订单详情
     */
    public void queryOrderDetail(String orderId, Object tag) {
        // Posts OrderDetailInfo as 40005/40006. getOrderDetail posts the same type as 40017/40018,
        // so receivers tell the two apart only by what.
        service.getOrderDetail(orderId, new OrderDetailReplyCallback(this), tag);
    }

    /**
     * 查询订单信息
     */
    public void getOrderDetail(String orderId, Object tag) {
        service.getOrderDetailModify(orderId, new OrderDetailCallback(this), tag);
    }

    /**
     * 查询订单转发信息
     */
    public void queryOrderForward(Object tag) {
        service.getOrderForward(new OrderForwardCallback(this), tag);
    }

    /**
     * 查询渠道
     */
    public void queryChannels(Map<String, String> params, Object tag) {
        service.getChannelList(new ChannelListCallback(this), params, tag);
    }

    /**
     * 订单疑点反馈
     */
    public void queryItems(String orderId, String content, String imgUrl, Object tag) {
        service.complainOrder(orderId, content, imgUrl, new ItemsCallback(this), tag);
    }

    public void cancelOrder(String orderId, Object tag) {
        service.cancelOrder(orderId, new ObjectCallback(this), tag);
    }

    /**
     * 查询订单票据
     */
    public void queryTicket(Object tag, String first, String second, String third, String fourth) {
        // tag is this method's first parameter but the service call's last, and first to fourth
        // are passed on in order.
        service.getTicketsForOrder(new TicketCallback(this), first, second, third, fourth, tag);
    }

    /**
     * 查询贷款名列表
     */
    public void findLoanName(Map<String, String> params, Object tag) {
        service.findLoanName(new FindLoanNameCallback(this), params, tag);
    }

    /**
     * 订单提交
     */
    public void submitOrder(List<NameValuePair> params, Object tag) {
        service.postOrder(params, new OrderResultCallback(this), tag);
    }

    /**
     * 获得评价标签
     */
    public void queryStringList(Object tag) {
        service.getEvaluationTags(new StringListCallback(this), tag);
    }

    public void requestEvaluateInfo(Object tag) {
        service.popOrderEvaluate(new NoticeCallback(this), tag);
    }

    public void reportEvaluatePopShown(String id, Object tag) {
        service.popEvaluateSucceeded(id, new HistoryCallback(this), tag);
    }

    public void queryStatus(String id, Object tag) {
        service.popEvaluateList(id, new StatusCallback(this), tag);
    }

    public void queryRecords(String id, Object tag) {
        // This call and reportEvaluatePopShown both answer with 40043 or 40044, so a receiver
        // cannot tell them apart by what.
        service.shareOrderSucceeded(id, new RecordsCallback(this), tag);
    }

    /**
     * 取消请求
     *
     * @param tag
     */
    public void cancelRequests(Object tag) {
        // Only the service is told to cancel, and messages already queued on the handler are not
        // removed.
        if (service != null) {
            service.cancel(tag);
        }
    }

}
