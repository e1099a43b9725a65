/*
 * A stream-level error holding one condition string, shown as "stream:error (condition)".
 */
package com.xiaomi.smack.packet;

/**
 * 流级错误，含有错误条件
 */
public class StreamError
{
    /**
     * 异常条件
     */
    private String condition;

    /**
     * 将异常转换成字符串
     *
     * @return 异常信息
     */
    @Override
    public String toString()
    {
        StringBuilder txt = new StringBuilder();
        // A null condition prints as "stream:error (null)".
        txt.append("stream:error (").append(condition).append(")");
        return txt.toString();
    }
}
