package com.jallarix.loan.model.profile;

import java.io.Serializable;
import java.util.List;

/**
 * 交易记录列表
 */
public class TradeListResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public int is_last;

	/**
	 * Declared as List, so it serializes only when the list it holds is Serializable.
	 */
	public List<TradeRecordInfo> flow_list;

}
