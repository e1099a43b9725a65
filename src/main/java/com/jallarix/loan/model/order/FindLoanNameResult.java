/*
 * Serializable wrapper holding one suggested borrower name string.
 */
package com.jallarix.loan.model.order;

import java.io.Serializable;

/**
 * 借款人姓名联想结果
 */
public class FindLoanNameResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public String suggest;
}
