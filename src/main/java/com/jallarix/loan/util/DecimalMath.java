package com.jallarix.loan.util;

import java.math.BigDecimal;

/**
 * 专门用来精确控制有关类型的数据的计算
 */
class DecimalMath {
	
	/**
	 * 提供相对准确的加法计算
	 * @param value1 被加数
	 * @param value2 加数
	 * @return 两数相加的和
	 */
	public static double add(String value1,String value2) {
		BigDecimal num1 = new BigDecimal(value1);
		BigDecimal num2 = new BigDecimal(value2);
		return num1.add(num2).doubleValue();
	}

	/**
	 * 提供相对准确的减法计算
	 * @param value1  被减数
	 * @param value2  减数
	 * @return 两数相减的差
	 */
	public static double subtract(String value1 ,String value2) {
		BigDecimal num1 = new BigDecimal(value1);
		BigDecimal num2 = new BigDecimal(value2);
		return num1.subtract(num2).doubleValue();
	}

	/**
	 * 提供相对准确的乘法计算
	 * @param value1 被乘数
	 * @param value2 乘数
	 * @return 两数相乘的积
	 */
	public static double multiply(String value1,String value2) {
		
		BigDecimal num1 = new BigDecimal(value1);
		BigDecimal num2 = new BigDecimal(value2);
		
		return num1.multiply(num2).doubleValue();
	}

	/**
	 * 提供（相对）精确的除法运算
	 * @param value1 被除数
	 * @param value2 除数
	 * @return 两个参数的商
	 */
	public static double divide(String value1,String value2) {
		BigDecimal num1 = new BigDecimal(value1);
		BigDecimal num2 = new BigDecimal(value2);
		//保留16位小数，四舍五入
		return num1.divide(num2, 16, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

}
