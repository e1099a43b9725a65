/*
 * Report descriptor for a fragment's resume event: the page name is the fragment's class name and
 * the report key is the app channel id, read through the fragment's context.
 */
package com.jallarix.loan.ui;

import com.jallarix.loan.util.AppInfoHelper;
import com.landetec.lib.report.ReportPage;

class FragmentResumeReportInfo implements ReportPage {
    final BaseFragment fragment;

    FragmentResumeReportInfo(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getPageName() {
        return fragment.getClass().getName();
    }

    @Override
    public String getReportKey() {
        return AppInfoHelper.getChannelId(fragment.getContext());
    }
}
