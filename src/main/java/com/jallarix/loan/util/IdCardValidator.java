/*
 * Validates a resident ID number. The constructor upgrades a 15-character number to 18 characters.
 * isValid then checks for digits, checks the weighted check character and checks the embedded
 * yyyyMMdd birth date, and caches the result. getBirthDate parses and caches the date, and isValid
 * also uses it.
 */
package com.jallarix.loan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证的工具类
 * 
 * 
 */
public class IdCardValidator {
    /** 1900/01/01 00:00:00（东八区）的毫秒数. */
    private static final Date minBirthDate = new Date(-2209017600000L);
    /** 校验码.*/
    private static final char[] checkCodes = new char[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /** 加权公式. */
    private static final int[] weights = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** 身份证号码. */
    private final String idNumber;
    /** 缓存身份证是否有效的结果. */
    private Boolean cachedValid = null;
    /** 缓存身份证的出生日期的结果. */
    private Date birthDate = null;

    /** 设置身份证号码，若为15位身份证号码则升级为18位.*/
    public IdCardValidator(String idCard) {
        if (idCard != null) {
            idCard = idCard.trim();
            // 0x0f is 15. Input of any other length, or null, is kept as given and fails
            // validation later.
            if (0x0f == idCard.length()) {
                idCard = upgradeTo18(idCard);
            }
        }
        idNumber = idCard;
    }

    /** 计算身份证第18位的校验码. */
    private static char computeCheckChar(final CharSequence idCard) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight and the products are summed;
            // sum % 11 selects the entry of checkCodes.
            sum += (idCard.charAt(i) - 48/*'0'*/) * weights[i];
        }
        return checkCodes[sum % 11];
    }

    /** 升级15位身份证至18位. */
    private static String upgradeTo18(final String iDCard) {
        StringBuilder idCard = new StringBuilder(0x12);
        // Six leading characters, then "19", then the remaining nine make 17; the computed check
        // character brings the total to 18.
        idCard.append(iDCard.substring(0, 6)).append("19").append(iDCard.substring(6));
        return idCard.append(computeCheckChar(idCard)).toString();
    }

    /** 获取出生日期的字符串表示. */
    private String getBirthDateString() {
        return idNumber.substring(6, 14);
    }

    /**
     *  日期格式化，线程不安全，所以每次都创建新实例.
     *
     * @return 用于解析身份证中出生日期的实例
     */
    private SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyyMMdd");
    }

    /** 身份证有效检测.

     * <ol><li>身份证号码是否为17位数字加一位校验码.</li>
     * <li>校验码是否符合算法.</li>
     * <li>出生日期是否在1900/01/01和今天之间.</li></ol>
     *
     * @return 当且仅当身份证有效时返回true
     */
    public boolean isValid() {
        if (cachedValid == null) {
            // Every step is ANDed into flag, so once a check fails, the later checks short-circuit
            // and computeCheckChar runs only on a number of length 18 with 17 digits.
            boolean flag = (idNumber != null) && (18 == idNumber.length());
            for (int i = 0; flag && (i < 17); i++) {
                char c = idNumber.charAt(i);
                flag = flag && (c >= '0') && (c <= '9'); // 纯数字
            }
            flag = flag && (computeCheckChar(idNumber) == idNumber.charAt(17));
            // A null or unparsable number makes getBirthDate or substring throw, and the catch
            // turns that into false.
            try {
                Date d = getBirthDate();
                flag = flag && (d != null);
                flag = flag && d.before(new Date()); // 不能为未来
                flag = flag && d.after(minBirthDate); // 不能早于1900
                String ds = getBirthDateString();
                String df = dateFormat().format(d);
                // SimpleDateFormat is lenient by default, so "19900230" parses as 2 March 1990 and
                // formats back as "19900302"; the mismatch rejects such dates.
                flag = flag && ds.equals(df); // 必须为合法日期，大小判断已交由前面的逻辑完成
            } catch (Exception e) {
                flag = false;
            }
            cachedValid = flag;
        }
        return cachedValid;
    }

    /** 获取出生日期.
     *
     * @return 解析后的日期，不进行大小范围合理性检查
     * @throws java.lang.RuntimeException
     *      如果日期无效
     */
    public Date getBirthDate() {
        if (birthDate == null) {
            try {
                birthDate = dateFormat().parse(getBirthDateString());
            } catch (Exception e) {
                throw new RuntimeException("身份证的出生日期无效");
            }
        }
        // A copy is returned so callers cannot change the cached date.
        return new Date(birthDate.getTime());
    }
}
