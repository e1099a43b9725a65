/* Stand-in for the thrift copy bundled, obfuscated, in the MiPush SDK: its binary protocol factory (TBinaryProtocol.Factory), handed on to libthrift's. */
package org.apache.thrift.protocol;

public class a$a extends TBinaryProtocol.Factory {
}
