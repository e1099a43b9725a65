/*
 * A Packet subclass that adds no members of its own.
 */
package com.xiaomi.smack.packet;

public class Message2 extends Packet
{
}
