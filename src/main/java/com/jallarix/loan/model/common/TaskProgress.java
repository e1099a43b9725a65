package com.jallarix.loan.model.common;

import java.io.Serializable;

/**
 * The has* flags hold "Y" or "N". Amounts and counts are kept as strings.
 */
public class TaskProgress implements Serializable {
	private static final long serialVersionUID = -5558975198464519300L;

	/**
	 * 是否填写开始额度 Y：已填写 N:未填写
	 */
	public String hasLoadOrder;
	/**
	 * 是否上传图片地址 Y：已填写 N:未填写
	 */
	public String hasPicUrl;
	/**
	 * 是否提交个人资料主动图片 Y：已填写 N:未填写
	 */
	public String hasSubmitPic;
	/**
	 * 是否进行分享 Y：已填写 N:未填写
	 */
	public String hasIsShare;
	/**
	 * 佣金
	 */
	public String taskCommission;
	/**
	 * 货币单位
	 */
	public String comUnit;
	/**
	 * 分享次数
	 */
	public String comTicket;
	/**
	 * 任务描述
	 */
	public String taskDesc;
}
