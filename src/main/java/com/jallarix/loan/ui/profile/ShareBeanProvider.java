package com.jallarix.loan.ui.profile;

import com.jallarix.loan.widget.ShareDataProvider;
import com.jallarix.loan.widget.ShareSNSDialog;

/**
 * Reads the activity's share fields when sharing, so values from the latest link are used.
 */
class ShareBeanProvider implements ShareDataProvider {
    final RegisterRewardWebViewClient owner;

    ShareBeanProvider(RegisterRewardWebViewClient registerRewardWebViewClient) {
        owner = registerRewardWebViewClient;
    }

    @Override
    public ShareSNSDialog.ShareWXBean getShareBean(ShareSNSDialog.ShareType type) {
        // Fields are null when the link omitted them.
        ShareSNSDialog.ShareWXBean shareBean = new ShareSNSDialog.ShareWXBean(type);
        shareBean.title = owner.activity.shareTitle;
        shareBean.description = owner.activity.shareImageUrl;
        shareBean.webpageUrl = owner.activity.shareContent;
        return shareBean;
    }
}
