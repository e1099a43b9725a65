package com.jallarix.loan.ui.home;

import java.util.HashMap;
import java.util.Map;

class FormState {
    final PropertyInfoFragment fragment;
    public String provider;
    public String text;
    public String option;
    public String value;
    public String mark;
    public String code;
    public String unit;
    public String name;
    public String remark;
    public String note;
    public String unitText;
    public String source;
    public String query;
    public Map<String, String> extras;
    public String defaultText;
    public String range;
    public String yearText;
    public String label;
    public String[] choices;
    public int selectedIndex;
    public int typeIndex;
    public int lastIndex;
    public int areaIndex;
    public int cityIndex;
    public float rate;
    public String hint;
    public String width;

    /**
     * Index fields start at -1, meaning nothing is chosen. defaultText starts empty and extras
     * starts as an empty map, so neither is null. The other strings start null.
     */
    FormState(PropertyInfoFragment fragment) {
        this.fragment = fragment;
        defaultText = "";
        selectedIndex = -1;
        typeIndex = -1;
        areaIndex = -1;
        cityIndex = -1;
        rate = 0f;
        extras = new HashMap<String, String>();
        lastIndex = -1;
    }
}
