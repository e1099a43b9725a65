package com.jallarix.loan.home;

import com.jallarix.loan.api.ApiTaskController;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.HomeInfo;
import com.jallarix.loan.model.home.PeerNews;
import com.jallarix.loan.model.home.ProductInfo;
import com.jallarix.loan.model.home.ProductItem;
import com.jallarix.loan.model.profile.VerifyInfo;

import java.util.ArrayList;

/**
 * 首页相关service API
 */
public interface HomeApi extends ApiTaskController {

    /**
     * 首页信息
     * 
     * @param param
     *            用户id
     * @param callback
     *            回调
     * @param tag
     *            标识
     */
    public void getHomeInfo(String param, ResponseCallback<HomeInfo> callback, Object tag);

    /**
     * 产品参数
     * 
     * @param param
     *            产品id
     * @param callback
     *            回调
     * @param tag
     *            标识
     */
    public void getProductItem(String param, ResponseCallback<ProductItem> callback, Object tag);

    /**
     * 内容列表
     * 
     * @param lastId
     *            上一页数据ID
     * @param callback
     *            回调
     * @param tag
     *            标识
     */
    public void getPeerNews(String lastId, ResponseCallback<ArrayList<PeerNews>> callback, Object tag);

    /**
     * 获取产品列表
     * 
     * @param type
     *            类型
     * @param pageNum
     *            分页编号
     * @param callback
     *            回调
     * @param tag
     *            标识
     */
    public void getProductList(String type, int pageNum, ResponseCallback<ProductInfo> callback, Object tag);

    /**
     * 判断是否已认证
     * 
     * @param callback
     *            回调
     * @param tag
     *            标识
     */
    public void checkVerify(ResponseCallback<VerifyInfo> callback, Object tag);
}
