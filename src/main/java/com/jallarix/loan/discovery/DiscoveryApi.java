package com.jallarix.loan.discovery;

import com.jallarix.loan.api.ApiTaskController;
import com.jallarix.loan.api.ResponseCallback;
import com.jallarix.loan.model.home.DiscoveryInfo;

/**
 * Discovery page requests. Callers get this from DiscoveryManager.getInstance and call release
 * when they are done.
 */
public interface DiscoveryApi extends ApiTaskController {
    /**
     * 发现
     * 
     * @param pageNum
     *            页码
     * @param callback
     *            回调
     * @param tag
     *            标识
     */
    public void fetchDiscoveryInfo(String pageNum, ResponseCallback<DiscoveryInfo> callback, Object tag);
}
