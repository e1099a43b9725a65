/* Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk.openapi): the app's receiver of WeChat's requests and answers. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
