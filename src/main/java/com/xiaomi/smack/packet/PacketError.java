/*
 * A packet-level error with a numeric code, a type and a message, turned into text by toString.
 */
package com.xiaomi.smack.packet;

/**
 * 数据包级错误
 */
public class PacketError
{
    /**
     * 数据包异常类型编号
     */
    private int code;
    /**
     * 数据包异常类型
     */
    private String type;
    /**
     * 数据包异常消息
     */
    private String message;

    /**
     * 将异常转换成字符串
     *
     * @return 异常信息
     */
    @Override
    public String toString()
    {
        // For example, type "cancel", code 404 and message "x" give "cancel(404) x". A null type
        // gives "(404)". The code is always printed.
        StringBuilder txt = new StringBuilder();
        if (type != null)
        {
            txt.append(type);
        }
        txt.append("(").append(code).append(")");
        if (message != null)
        {
            txt.append(" ").append(message);
        }
        return txt.toString();
    }
}
