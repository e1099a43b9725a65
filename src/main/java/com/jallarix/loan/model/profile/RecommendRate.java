package com.jallarix.loan.model.profile;

import com.jallarix.loan.model.common.CommissionRate;

/**
 * Not Serializable, so it cannot be passed as a Serializable extra.
 */
public class RecommendRate {

    public CommissionRate commission_rate;

    public String eq;

    public String recommended_rate;

}
