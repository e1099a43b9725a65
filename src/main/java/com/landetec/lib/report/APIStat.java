package com.landetec.lib.report;

/**
 * API调用统计状态
 * 
 */
public enum APIStat {
    // 成功
    SUCCESS,
    // 失败
    FAILURE,
    // 逻辑失败
    LOGIC_FAILURE;
}
