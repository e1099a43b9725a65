/*
 * Supplies share content to the share dialog. When a share type is chosen, it logs page-view and
 * link-click events, then builds a share bean from the share fields that H5WebViewClient filled
 * from the page's share link.
 */
package com.jallarix.loan.ui;

import com.jallarix.loan.util.ReportUtil;
import com.jallarix.loan.util.ShareH5ReportBean;
import com.jallarix.loan.widget.ShareDataProvider;
import com.jallarix.loan.widget.ShareSNSDialog;

class ShareSheetListener implements ShareDataProvider {

    final H5Activity activity;

    ShareSheetListener(H5Activity h5Activity) {
        activity = h5Activity;
    }

    @Override
    public ShareSNSDialog.ShareWXBean getShareBean(ShareSNSDialog.ShareType type) {
        // Page views are logged only when the right button shows the invite record label, with one
        // code for the friend circle and another for every other type.
        if ("邀请记录".equals(activity.rightButtonText)) {
            if (ShareSNSDialog.ShareType.TO_FRIEND_CIRCLE == type) {
                ReportUtil.reportPageView("click_loan_2_16");
            } else {
                ReportUtil.reportPageView("click_loan_2_14");
            }
        }
        if (activity.shareReport != null) {
            // Types other than the two named ones leave channel at its previous value for the
            // report.
            if (type == ShareSNSDialog.ShareType.TO_FRIEND_CIRCLE) {
                activity.shareReport.channel = "1";//1：朋友圈，2：好友
            } else if (type == ShareSNSDialog.ShareType.TO_FRIENDS) {
                activity.shareReport.channel = "2";
            }
            ReportUtil.reportLinkClick(activity.shareReport.pageId, activity.shareReport.linkId, activity.shareReport.linkName, activity.shareReport.linkUrl, activity.shareReport.channel);
            // The report is stored in the static ShareH5ReportBean.current field, replacing any
            // earlier one.
            ShareH5ReportBean.current = activity.shareReport;
        }
        ShareSNSDialog.ShareWXBean bean = new ShareSNSDialog.ShareWXBean(type);
        bean.title = activity.shareTitle;
        bean.description = activity.shareContent;
        bean.webpageUrl = activity.shareUrl;
        bean.thumbUrl = activity.shareImageUrl;
        // mediaType takes the type parameter parsed from the share link.
        bean.mediaType = activity.extraUrl;
        bean.thumbResId = activity.shareIconRes;
        return bean;
    }
}
