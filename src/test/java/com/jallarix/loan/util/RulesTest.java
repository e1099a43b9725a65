/*
 * Plain JUnit checks, run without Robolectric, for the ID-card validator, the arithmetic
 * expression evaluator and the SMS code check, each fed fixed inputs with the expected verdict or
 * value.
 */
package com.jallarix.loan.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the verification and calculator screens rest on. */
public class RulesTest {

	@Test
	public void idCardValidatorChecksDigitsCheckCodeAndBirthDate() {
		// The valid 18-character number ends in X, so the check character may be a letter.
		assertTrue(new IdCardValidator("11010519491231002X").isValid());
		assertFalse(new IdCardValidator("110105194912310021").isValid()); // wrong check code
		assertFalse(new IdCardValidator("11010519491331002X").isValid()); // no 13th month
		assertFalse(new IdCardValidator("1101051949123100").isValid()); // too short
		assertTrue(new IdCardValidator("110105491231002").isValid()); // 15 digits are upgraded
	}

	@Test
	public void expressionEvaluatorHonoursPrecedenceParenthesesAndDecimals() {
		assertEquals(7.0, new ExpressionEvaluator().evaluate("1+2*3"), 0);
		assertEquals(9.0, new ExpressionEvaluator().evaluate("(1+2)*3"), 0);
		// 10-4-4 giving 2 shows that subtraction groups from the left; grouping from the right
		// would give 10.
		assertEquals(2.0, new ExpressionEvaluator().evaluate("10-4-4"), 0);
		// With a delta of 0, the result must equal 0.3 exactly, so plain double addition, which
		// gives 0.30000000000000004, would fail.
		assertEquals(0.3, new ExpressionEvaluator().evaluate("0.1+0.2"), 0);
		// 2.5 rules out integer division.
		assertEquals(2.5, new ExpressionEvaluator().evaluate("10/4"), 0);
	}

	@Test
	public void smsCodeIsSixDigits() {
		assertTrue(AppUtils.isCaptcha("123456"));
		assertFalse(AppUtils.isCaptcha("12345"));
		assertFalse(AppUtils.isCaptcha("1234"));
	}
}
