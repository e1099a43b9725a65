/*
 * Converts Thrift TBase structs to and from byte arrays. Deserialize throws on null input.
 * Serialize logs the error and returns null on failure, and also returns null for a null struct.
 */
package com.xiaomi.xmpush.thrift;

import com.xiaomi.common.utils.logger.LogUtils;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.a$a;

/**
 * Thrift数据对象与字节数组之间的序列化工具
 */
public class ThriftUtils
{
    /**
     * 将字节数组反序列化到给定的数据对象中
     *
     * @param base struct数据对象的子类
     * @param data 字节数组数据
     * @param <T>  struct数据对象的子类
     * @throws TException 序列化异常
     */
    public static <T extends TBase<T, ?>> void deserialize(T base, byte[] data) throws TException
    {
        // Only null is rejected here. An empty array goes on to the deserializer.
        if (data == null)
        {
            throw new TException("the message byte is empty.");
        }
        // The data length is passed to the protocol factory, and the bytes are read into the given
        // struct in place.
        new TDeserializer(new org.apache.thrift.protocol.l$a(true, true, data.length)).deserialize(base, data);
    }

    /**
     * 将数据对象序列化成字节数组
     *
     * @param base struct数据对象的子类
     * @param <T>  struct数据对象的子类
     * @return 字节数组，失败时为null
     */
    public static <T extends TBase<T, ?>> byte[] serialize(T base)
    {
        byte[] message = null;
        if (base != null)
        {
            try
            {
                // A new serializer is made on every call, so calls share no serializer state.
                message = new TSerializer(new a$a()).serialize(base);
            }
            catch (TException e)
            {
                LogUtils.log("convertThriftObjectToBytes catch TException.", e);
            }
        }
        return message;
    }
}
