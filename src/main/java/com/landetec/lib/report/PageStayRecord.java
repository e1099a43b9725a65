/*
 * Holds one page visit for ReportManager. The constructor stamps the page name, its report key and
 * the entry time, and onPagePause later fills stayMillis as leave time minus startMillis.
 */
package com.landetec.lib.report;

class PageStayRecord {
    /**
     * 页面name
     */
    public String pageName = "";

    /**
     * 进入时间,毫秒
     */
    public long startMillis = 0;

    /**
     * 页面来源xysrc
     */
    public String source = "";

    /**
     * 停留时间,毫秒
     */
    public long stayMillis = 0;

    /**
     * 记录页面的进入时间
     * 
     * @param page 页面
     */
    public PageStayRecord(ReportPage page) {
        this.pageName = page.getPageName();
        this.startMillis = System.currentTimeMillis();
        this.source = page.getReportKey();
    }
}
