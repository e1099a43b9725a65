/*
 * Encodes bytes to standard Base64 text, using the +, / alphabet and = padding, and decodes such
 * text back to bytes. Both directions are table driven. The static block fills ENCODE_TABLE with
 * the 64 alphabet characters and DECODE_TABLE with each ASCII character's 6-bit value, with -1
 * marking characters outside the alphabet. decode first compacts whitespace out of its input with
 * stripWhitespace, then checks each character with isBase64Char and isPadChar, and returns null
 * instead of throwing on malformed input.
 */
package com.landetec.lib.report;

public final class Base64Util {
    /**
     * Indexed by ASCII code 0 to 127; only the 64 alphabet characters get a value from 0 to 63, so
     * '=' and every other character stay -1.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char PAD = '=';
    /**
     * Maps a 6-bit value to its character: 0-25 to A-Z, 26-51 to a-z, 52-61 to 0-9, 62 to '+' and
     * 63 to '/'.
     */
    private static char[] ENCODE_TABLE = new char[64];
    static {
        // 初始化表
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }

        // A-Z的ascii code is 65-90
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        // a-z的ascii code is 97-122
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        // 0-9的ascii code is 48-57
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        // '+'的ascii code is 43
        DECODE_TABLE['+'] = (byte) 62;

        // '/'的ascii code is 47
        DECODE_TABLE['/'] = (byte) 63;

        for (int i = 0, j = 0; i <= 25; i++, j++) {
            ENCODE_TABLE[i] = (char) ('A' + j);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    // 消除char数组中的空白字符（char数组原地处理）
    private static int stripWhitespace(char[] data) {
        // size is both the count of kept characters and the next write position, so the first size
        // entries of data end up holding the compacted text and the rest are left unchanged; a
        // null array gives 0.
        int size = 0;

        if (null != data) {
            for (char ch : data) {
                if (!isWhitespace(ch)) {
                    data[size++] = ch;
                }
            }
        }
        return size;
    }

    /**
     * 将原始数组按base64算法编成字符串
     * 
     * @param data 原始数组
     * @return base64字符串
     */
    public static String encode(byte[] data) {
        // A null array gives null and an empty one gives an empty string, before any buffer is
        // allocated.
        if (null == data) {
            return null;
        }

        int bitLen = data.length * 8;
        if (bitLen == 0) {
            return "";
        }

        // This is the number of 3-byte groups, rounded up, and every group, full or partial,
        // becomes 4 output characters. For example, 4 bytes are 32 bits, so 32 / 24 is 1 with a
        // remainder, charLen is 2 and the output has 8 characters.
        int charLen = (bitLen % 24) != 0 ? bitLen / 24 + 1 : bitLen / 24;

        char[] encodedData = new char[charLen * 4];

        // Bytes are signed, so ~mask tests the sign bit: (d & ~mask) != 0 means the byte is
        // negative and >> has shifted in ones.
        byte mask = 0x7f;

        for (int i = 0, j = 0; i < bitLen / 24; i++) {
            byte d1 = data[j++];
            byte d2 = data[j++];
            byte d3 = data[j++];

            // Each group d1 d2 d3 splits into four 6-bit values: the top 6 bits of d1; the low 2
            // bits of d1 (e0) with the top 4 of d2; the low 4 bits of d2 (e1) with the top 2 of
            // d3; and the low 6 bits of d3.
            byte e1 = (byte) (d2 & mask & 0x0f);
            byte e0 = (byte) (d1 & mask & 0x03);

            // 负数右移后清除高位补入的1
            byte v1 = (d1 & ~mask) == 0 ? (byte) (d1 >> 2) : (byte) ((d1 >> 2) ^ 0xc0);
            // The XOR constants clear exactly the sign bits that >> shifted in, so v2 stays in
            // 0-15 and v3 in 0-3 even for negative bytes.
            byte v2 = (d2 & ~mask) == 0 ? (byte) (d2 >> 4) : (byte) ((d2 >> 4) ^ 0xf0);
            byte v3 = (d3 & ~mask) == 0 ? (byte) (d3 >> 6) : (byte) ((d3 >> 6) ^ 0xfc);

            // Worked example: "Man" is 77, 97, 110. v1 = 19 gives 'T', 6 | 1 << 4 = 22 gives 'W',
            // 1 | 1 << 2 = 5 gives 'F', and 110 & 0x3f = 46 gives 'u', so the output is "TWFu".
            encodedData[i * 4] = ENCODE_TABLE[v1];
            encodedData[i * 4 + 1] = ENCODE_TABLE[v2 | (e0 << 4)];
            encodedData[i * 4 + 2] = ENCODE_TABLE[v3 | (e1 << 2)];
            encodedData[i * 4 + 3] = ENCODE_TABLE[d3 & 0x3f];

        }

        // One leftover byte becomes two characters plus "=="; its low 2 bits are shifted up with
        // zero fill to form the second character, so 77 alone encodes as "TQ==".
        if (bitLen % 24 == 8) {
            byte d1 = data[data.length - 1];
            byte e0 = (byte) (d1 & mask & 0x03);

            byte v1 = (d1 & ~mask) == 0 ? (byte) (d1 >> 2) : (byte) ((d1 >> 2) ^ 0xc0);

            encodedData[encodedData.length - 4] = ENCODE_TABLE[v1];
            encodedData[encodedData.length - 3] = ENCODE_TABLE[e0 << 4];
            encodedData[encodedData.length - 2] = PAD;
            encodedData[encodedData.length - 1] = PAD;
        } else if (bitLen % 24 == 16) {
            // Two leftover bytes become three characters plus one '='; the third character carries
            // the last 4 bits of d2 shifted up by 2, with its low 2 bits zero.
            byte d1 = data[data.length - 2];
            byte d2 = data[data.length - 1];
            byte e0 = (byte) (d2 & mask & 0x0f);
            byte e1 = (byte) (d1 & mask & 0x03);

            byte v1 = (d1 & ~mask) == 0 ? (byte) (d1 >> 2) : (byte) ((d1 >> 2) ^ 0xc0);
            byte v2 = (d2 & ~mask) == 0 ? (byte) (d2 >> 4) : (byte) ((d2 >> 4) ^ 0xf0);

            encodedData[encodedData.length - 4] = ENCODE_TABLE[v1];
            encodedData[encodedData.length - 3] = ENCODE_TABLE[v2 | (e1 << 4)];
            encodedData[encodedData.length - 2] = ENCODE_TABLE[(e0 << 2)];
            encodedData[encodedData.length - 1] = PAD;
        }

        return new String(encodedData);
    }

    /**
     * Tests a char to determine if it is whitespace (space, CR, LF or tab).
     *
     * @param ch the character to be tested
     * @return <code>true</code> if the character is whitespace,
     * <code>false</code> otherwise.
     */
    private static boolean isWhitespace(char ch) {
        return (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t');
    }

    /**
     * 将base64字符串解成原始数组
     *
     * @param codedString base64字符串
     * @return 原始数组
     */
    public static byte[] decode(String codedString) {
        // decodedData stays null until a result is built, so every early return below reports
        // invalid input as null.
        byte[] decodedData = null;
        if (codedString != null) {
            char[] data = codedString.toCharArray();
            // Whitespace is removed from the array copy made by toCharArray, and only the first
            // dataSize characters are read afterwards; for example "TW\nFu" compacts to "TWFu"
            // with dataSize 4.
            int dataSize = stripWhitespace(data);
            // tolerate buffer-boundary padding whitespace which ok
            if (dataSize % 4 == 0) {
                // A compacted length that is not a multiple of 4 skips this block and returns
                // null; a length of 0, such as an all-whitespace string, returns an empty array.
                final int charNum = dataSize / 4;
                if (charNum == 0) {
                    decodedData = new byte[0];
                } else {

                    // tempData is sized for charNum full groups. It is returned as is only when
                    // the last group has no padding; otherwise its first (charNum - 1) * 3 bytes
                    // are copied into a shorter array.
                    byte[] tempData = new byte[charNum * 3];
                    int character = 0;
                    int index = 0;
                    // Every group but the last must hold four alphabet characters; '=' has no
                    // DECODE_TABLE value, so padding before the final group makes the string
                    // invalid.
                    for (int i = 0; i < charNum - 1; i++) {
                        char c1 = data[character++];
                        if (isBase64Char(c1)) {
                            // check args?
                        } else {
                            return decodedData;
                        }

                        char c2 = data[character++];
                        if (isBase64Char(c2)) {
                            // check args?
                        } else {
                            return decodedData;
                        }

                        char c3 = data[character++];
                        if (isBase64Char(c3)) {
                            // check args?
                        } else {
                            return decodedData;
                        }

                        char c4 = data[character++];
                        if (isBase64Char(c4)) {
                            // check args?
                        } else {
                            return decodedData;
                        }

                        int b1 = DECODE_TABLE[c1];
                        int b2 = DECODE_TABLE[c2];
                        int b3 = DECODE_TABLE[c3];
                        int b4 = DECODE_TABLE[c4];

                        // The four 6-bit values are reassembled into 3 bytes; the (byte) cast
                        // drops bits shifted above bit 7, such as the high bits of b3 << 6.
                        tempData[index++] = (byte) ((b1 << 2) | (b2 >> 4));
                        tempData[index++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                        tempData[index++] = (byte) ((b3 << 6) | b4);
                    }

                    // the last four char
                    char c1 = data[character++];
                    if (isBase64Char(c1)) {
                        // check args?
                    } else {
                        return decodedData;
                    }

                    char c2 = data[character++];
                    if (isBase64Char(c2)) {
                        // check args?
                    } else {
                        return decodedData;
                    }

                    // The last group always needs two real characters, since even a single decoded
                    // byte spans 12 bits of input.
                    int b1 = DECODE_TABLE[c1];
                    int b2 = DECODE_TABLE[c2];

                    char c3 = data[character++];
                    char c4 = data[character++];
                    // With four real characters, the final group decodes fully and tempData
                    // already has the exact length.
                    if (isBase64Char(c3) && isBase64Char(c4)) {

                        int b3 = DECODE_TABLE[c3];
                        int b4 = DECODE_TABLE[c4];

                        tempData[index++] = (byte) ((b1 << 2) | (b2 >> 4));
                        tempData[index++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                        tempData[index++] = (byte) ((b3 << 6) | b4);

                        return tempData;
                    }

                    // "==" means one final byte, and the 4 bits of b2 below that byte must be
                    // zero. Example: "TQ==" has b1 = 19 and b2 = 16, giving (19 << 2) | (16 >> 4)
                    // = 77.
                    if (isPadChar(c3) && isPadChar(c4)) {
                        if ((b2 & 0xf) != 0) {
                            // last 4 bits should be zero
                            return decodedData;
                        }
                        decodedData = new byte[(charNum - 1) * 3 + 1];
                        System.arraycopy(tempData, 0, decodedData, 0, (charNum - 1) * 3);
                        decodedData[index] = (byte) ((b1 << 2) | (b2 >> 4));
                        return decodedData;
                    } else if (!isPadChar(c3) && isPadChar(c4)) {

                        // A single '=' means two final bytes, and the low 2 bits of b3 must be
                        // zero.
                        int b3 = DECODE_TABLE[c3];
                        if ((b3 & 0x3) != 0) {
                            // last 2 bits should be zero
                            return decodedData;
                        }
                        decodedData = new byte[(charNum - 1) * 3 + 2];
                        System.arraycopy(tempData, 0, decodedData, 0, (charNum - 1) * 3);
                        decodedData[index++] = (byte) ((b1 << 2) | (b2 >> 4));
                        decodedData[index] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                        return decodedData;
                    }

                    // Any other pattern, such as '=' followed by a real character, reaches this
                    // line and returns null.
                    return decodedData;
                }
            }
        }
        return decodedData;
    }

    /**
     * Returns whether or not the char is the padding char '='.
     *
     * @param ch The value to test
     * @return <code>true</code> if the value is the padding char, <code>false</code> otherwise.
     */
    private static boolean isPadChar(char ch) {
        return ch == PAD;
    }

    /**
     * Returns whether or not the char is in the base64 alphabet.
     *
     * @param ch The value to test
     * @return <code>true</code> if the value is defined in the base64 alphabet, <code>false</code> otherwise.
     */
    private static boolean isBase64Char(char ch) {
        // The ch < 128 check keeps non-ASCII characters from indexing past the end of
        // DECODE_TABLE.
        return ch < 128 && DECODE_TABLE[ch] != (byte) -1;
    }

}
