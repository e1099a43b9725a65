/*
 * Abstract base for packets. It holds from, to, id, subject, body, type, extensions, properties
 * and an optional PacketError, and compares by value over all of these except type. A static
 * block, run once per class load, sets the shared date format to UTC and builds a random
 * five-character id prefix followed by "-".
 */
package com.xiaomi.smack.packet;

import com.xiaomi.smack.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 代表一个smack中数据包的抽象类
 */
public abstract class Packet
{
    // 获取当前系统的语言环境
    protected static final String language = Locale.getDefault().getLanguage().toLowerCase();
    // 数据包的id前缀
    private static String idPrefix = null;
    // 数据包id计数
    private static long idCount = 0L;
    // from字段的默认值
    private static String defaultFrom = null;
    // 时间格式类型
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    static
    {
        //设置时区为UTC标准时间
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        idPrefix = StringUtils.randomString(5) + "-";
    }

    /**
     * Each packet copies defaultFrom when it is constructed, so later changes to defaultFrom do
     * not affect existing packets.
     */
    private String from = defaultFrom;
    private String to = null;
    private String packetId = null;
    private String subject = null;
    private String body = null;
    private String type = null;
    /**
     * Extensions compare element by element in order, so the same items in a different order make
     * two packets unequal.
     */
    private List<Object> extensions = new CopyOnWriteArrayList<Object>();

    private final Map<String, Object> properties = new HashMap<String, Object>();
    private PacketError error = null;

    @Override
    public boolean equals(Object o)
    {
        //先判断是否为同一个对象,是则返回true
        if (this == o) return true;
        //判断另外一个对象是否为null或者类别不对,是则返回false
        if ((o == null) || (getClass() != o.getClass())) return false;

        Packet packet = (Packet) o;

        //否则逐个比较各个类变量（type除外）
        return !(error != null ? !error.equals(packet.error) : packet.error != null) &&
                !(subject != null ? !subject.equals(packet.subject) : packet.subject != null) &&
                !(!extensions.equals(packet.extensions)) &&
                !(to != null ? !to.equals(packet.to) : packet.to != null) &&
                !(body != null ? !body.equals(packet.body) : packet.body != null) &&
                !(properties != null ? !properties.equals(packet.properties) : packet.properties != null) &&
                !(packetId != null ? !packetId.equals(packet.packetId) : packet.packetId != null) &&
                !(from != null ? !from.equals(packet.from) : packet.from != null);
    }

    /**
     * The same fields as equals are combined, type excluded, so equal packets always get equal
     * hashes.
     */
    @Override
    public int hashCode()
    {
        //以素数31为乘数去哈希
        int result = from != null ? from.hashCode() : 0;
        result = 31 * result + (to != null ? to.hashCode() : 0);
        result = 31 * result + (packetId != null ? packetId.hashCode() : 0);
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + extensions.hashCode();
        result = 31 * result + properties.hashCode();
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }
}
