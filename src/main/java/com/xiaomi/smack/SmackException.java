/*
 * An exception that can hold a nested cause, a packet-level error and a stream-level error. It
 * uses them as a fallback message, in toString, and when printing stack traces. The cause is its
 * own field, separate from Throwable's, and is printed under a "Nested Exception" heading after
 * the normal trace.
 */
package com.xiaomi.smack;

import com.xiaomi.smack.packet.PacketError;
import com.xiaomi.smack.packet.StreamError;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * smack异常类
 */
public class SmackException extends Exception
{
    /**
     * This is separate from Throwable's cause, so getCause() does not return it.
     */
    private Throwable cause = null;
    private StreamError streamError = null;
    private PacketError xmppError = null;

    /**
     * 获取异常的信息
     *
     * @return 异常的消息内容
     */
    @Override
    public String getMessage()
    {
        // The superclass message wins. If it is null, xmppError is used, then streamError. If all
        // are null, the result is null.
        String msg = super.getMessage();
        if ((msg == null) && (xmppError != null))
        {
            msg = xmppError.toString();
        }
        else if ((msg == null) && (streamError != null))
        {
            msg = streamError.toString();
        }
        return msg;
    }

    /**
     * 打印异常信息
     */
    @Override
    public void printStackTrace()
    {
        printStackTrace(System.err);
    }

    /**
     * 打印异常堆栈
     *
     * @param out 异常输出流
     */
    @Override
    public void printStackTrace(PrintStream out)
    {
        super.printStackTrace(out);
        if (cause != null)
        {
            out.println("Nested Exception: ");
            cause.printStackTrace(out);
        }
    }

    /**
     * 打印异常堆栈
     *
     * @param out 异常输出writer对象
     */
    @Override
    public void printStackTrace(PrintWriter out)
    {
        super.printStackTrace(out);
        if (cause != null)
        {
            out.println("Nested Exception: ");
            cause.printStackTrace(out);
        }
    }

    /**
     * 将异常转换成字符串
     *
     * @return 异常信息
     */
    @Override
    public String toString()
    {
        // Unlike Throwable.toString, the class name is left out. For example, message "closed"
        // with nothing else set gives "closed: ".
        StringBuilder buf = new StringBuilder();
        String message = super.getMessage();
        if (message != null)
        {
            buf.append(message).append(": ");
        }
        if (xmppError != null)
        {
            buf.append(xmppError);
        }
        if (streamError != null)
        {
            buf.append(streamError);
        }
        if (cause != null)
        {
            buf.append("\n  -- caused by: ").append(cause);
        }
        return buf.toString();
    }
}
