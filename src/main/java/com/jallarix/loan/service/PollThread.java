/*
 * Loop that sends a check_new_msg GET request about every five seconds until stopped is set. It
 * only sends when the network is available and the user is logged in. Replies come back through
 * PollCallback. One network API object, one callback and one parameter list are reused across all
 * rounds.
 */
package com.jallarix.loan.service;

import com.jallarix.loan.AppConfig;
import com.jallarix.loan.net.JsonNetworkApi;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.util.Logger;

import java.util.ArrayList;
import java.util.List;

class PollThread extends Thread {
    /**
     * Volatile so that the stop flag set on the service's thread is seen by this loop without
     * further synchronisation.
     */
    public volatile boolean stopped = false;
    final MessageService service;

    PollThread(MessageService service) {
        this.service = service;
    }

    @Override
    public void run() {
        List params = new ArrayList<>();
        PollCallback callback = new PollCallback(this);
        JsonNetworkApi networkApi = new JsonNetworkApi();
        networkApi.setListener(callback);

        while (!stopped) {
            if (AppUtils.isNetworkAvailable(service.getApplicationContext())) {
                if (service.accountManager.isLoggedIn()) {
                    Logger.debug("----查询是否有新消息....");
                    // The request has no parameters. The shared list is cleared each round so it
                    // stays empty.
                    params.clear();
                    networkApi.enqueueGetRequest(AppConfig.baseUrl + "ops/check_new_msg",
                            params, "MessageService");
                }
            }
            //休眠一段时候进行下次查询
            try {
                // An interrupt does not end the loop; only the stopped flag does, and it is
                // checked after each sleep.
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Logger.debug("----查询线程退出");
    }
}
