/*
 * Limits typed text to a non-negative decimal with at most two fraction digits and a value no
 * larger than Float.MAX_VALUE. Returning "" drops the typed text, and returning dest's replaced
 * range keeps the field as it was.
 */
package com.jallarix.loan.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

        Pattern numberPattern = Pattern
                .compile("[0-9]*\\.?[0-9]*");

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            String src = source.toString();
            String desString = dest.toString();
            Logger.debug("==========src=" + src + ", start=" + start + ", end:" + end + ", dest=" + dest
                    + ", dstart=" + dstart + ", dend=" + dend);

            // An empty source means a deletion, and returning "" lets the deletion go through.
            if (TextUtils.isEmpty(src))
                return "";
            // 第一位是零第二位不是点，return ""
            if ("0".equals(desString) && !src.startsWith("."))
                return "";
            Matcher numberMatcher = numberPattern.matcher(source);

            //含小数点的判断
            if (desString.contains(".")) {
                if (!numberMatcher.matches()) {
                    return "";
                }
                if (src.contains(".")) {
                    return "";
                }
                // 保留两位小数
                if (dend - desString.indexOf(".") > 2) {
                    // Example: dest "12.34" with the cursor at the end gives dend 5 and a dot
                    // index of 2. Since 5 - 2 = 3 > 2, a third fraction digit is refused. Edits
                    // before the dot still pass.
                    return dest.subSequence(dstart, dend);
                }
            //不含小数点的判断
            } else {
                if (!numberMatcher.matches()) {
                    return "";
                }
                if (".".equals(src) && TextUtils.isEmpty(desString)) {
                    return "";
                }
            }
            // 数值不能超过float的最大值
            double sumText = Double.parseDouble(desString + src);
            // The parsed string appends src to the end of dest wherever the cursor is, so the
            // limit is checked on that string.
            if (sumText > Float.MAX_VALUE)
                return dest.subSequence(dstart, dend);

            return dest.subSequence(dstart, dend) + src;
        }

}
