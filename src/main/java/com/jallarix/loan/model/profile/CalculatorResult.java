package com.jallarix.loan.model.profile;

import java.io.Serializable;

/*
 * 利率与收益计算器计算结果
 */
public class CalculatorResult implements Serializable {

    /**
     * Every result is a string and must be parsed before any arithmetic or comparison.
     */
    public String one_time_rate;

    public String one_time_cost;

    public String month_cost;

    public String month_rate;

    public String expected_commission;

}
