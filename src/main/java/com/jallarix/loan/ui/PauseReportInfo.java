/*
 * Report descriptor for an activity pause: the page name is the activity's class name, and the
 * report key is the channel id read through a global application context rather than the activity
 * itself.
 */
package com.jallarix.loan.ui;

import com.tencent.mm.sdk.platformtools.MMApplicationContext;
import com.jallarix.loan.util.AppInfoHelper;
import com.landetec.lib.report.ReportPage;

class PauseReportInfo implements ReportPage {
    final BaseActivity activity;

    PauseReportInfo(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getPageName() {
        return activity.getClass().getName();
    }

    @Override
    public String getReportKey() {
        return AppInfoHelper.getChannelId(MMApplicationContext.getContext());
    }
}
