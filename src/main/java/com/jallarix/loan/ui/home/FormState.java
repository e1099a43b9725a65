package com.jallarix.loan.ui.home;

import java.util.HashMap;
import java.util.Map;

class FormState {
    final PropertyInfoFragment fragment;
    public String provinceName;
    public String provinceId;
    public String cityName;
    public String cityId;
    public String districtName;
    public String districtId;
    public String cardType;
    public String bdcOne;
    public String bdcTwo;
    public String bdcThree;
    public String bdcFour;
    public String fczhOne;
    public String fczhTwo;
    public Map<String, String> extras;
    public String diyaText;
    public String fczhThree;
    public String otherCard;
    public String cardAddress;
    public String[] mortgageTypes;
    public int provinceIndex;
    public int cardTypeIndex;
    public int mortgageIndex;
    public int districtIndex;
    public int cityIndex;
    public float rate;
    public String diyaAmount;
    public String mortgageType;

    /**
     * Index fields start at -1, meaning nothing is chosen. diyaText starts empty and extras
     * starts as an empty map, so neither is null. The other strings start null.
     */
    FormState(PropertyInfoFragment fragment) {
        this.fragment = fragment;
        diyaText = "";
        provinceIndex = -1;
        cardTypeIndex = -1;
        districtIndex = -1;
        cityIndex = -1;
        rate = 0f;
        extras = new HashMap<String, String>();
        mortgageIndex = -1;
    }
}
