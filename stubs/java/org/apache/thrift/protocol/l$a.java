/*
 * Stand-in for the thrift copy bundled, obfuscated, in the MiPush SDK: its binary protocol factory with
 * (strictRead, strictWrite, readLength), handed on to libthrift's TBinaryProtocol.Factory, where readLength
 * bounds each string and binary read.
 */
package org.apache.thrift.protocol;

public class l$a extends TBinaryProtocol.Factory {

    public l$a(boolean strictRead, boolean strictWrite, int readLength) {
        super(strictRead, strictWrite, readLength, -1);
    }
}
