/*
 * Computes the MD5 digest of a file's contents as a 32-character lowercase hex string, reading the
 * file in 1024-byte chunks. It returns null for a missing path, a directory or any error while
 * reading, which is logged through UpgradeLogger.
 */
package com.landetec.upgrade;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileMd5Calculator {
    private final static String TAG = FileMd5Calculator.class.getSimpleName();

    final public static String calculate(File file) {
        String str = null;
        if (file.exists() && file.isFile()) {
            byte[] buffer = new byte[1024];
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                try {
                    int len = 0;
                    while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                        md.update(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }

                BigInteger bi = new BigInteger(1, md.digest()); // signum 1: 按正数处理摘要
                // The width of 32 with zero fill keeps leading zero digits that BigInteger drops,
                // so a digest starting with byte 0x0f still prints as "0f...".
                str = String.format("%032x", bi);
            } catch (Exception e) {
                UpgradeLogger.log(TAG, "", e);
            }
        }
        return str;
    }
}
