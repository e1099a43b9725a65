/*
 * Report descriptor for an activity resume: the page name is the activity's class name, and the
 * report key is the channel id read through a global application context rather than the activity
 * itself.
 */
package com.jallarix.loan.ui;

import com.tencent.mm.sdk.platformtools.MMApplicationContext;
import com.jallarix.loan.util.AppInfoHelper;
import com.landetec.lib.report.ReportPage;

class ResumeReportInfo implements ReportPage {
    final BaseActivity activity;

    ResumeReportInfo(BaseActivity activity) {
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
