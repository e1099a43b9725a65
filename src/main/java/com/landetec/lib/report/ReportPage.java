package com.landetec.lib.report;

/**
 * 对于每个统计页面类要实现的接口
 * 
 */
public interface ReportPage {
    /**
     * 获取页面名称
     * 
     * @return
     */
    public String getPageName();

    /**
     * 获取页面report的key
     * 
     * @return
     */
    public String getReportKey();
}
