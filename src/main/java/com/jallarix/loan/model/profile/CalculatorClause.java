package com.jallarix.loan.model.profile;

import android.support.v4.util.ArrayMap;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * 利率与收益计算器参数条款
 */
public class CalculatorClause {

    public ArrayList<String> diya_type;

    public ArrayList<String> period;

    public ArrayList<ProductDetail> productList;

    public String show_coop;

    /**
     * The top-level period is a flat list, while a product's period is a key-to-value map.
     */
    public static class ProductDetail implements Serializable {

        private static final long serialVersionUID = -6031493234613237176L;

        public String productId;

        public ArrayList<String> diyaType;

        public String productName;

        public ArrayMap<String, String> period;
    }
}
