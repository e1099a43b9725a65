package com.jallarix.loan.widget;

/**
 * Supplies the content ShareSNSDialog sends for the chosen target (friend or moments).
 */
public interface ShareDataProvider {

	ShareSNSDialog.ShareWXBean getShareBean(ShareSNSDialog.ShareType type);
}
