/*
 * Trims input in the amount field to at most two digits after the decimal point, and shows a toast
 * each time it removes one.
 */
package com.jallarix.loan.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

class AmountDecimalTextWatcher implements TextWatcher {
    final PersonalInfoFragment fragment;

    AmountDecimalTextWatcher(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        int index = str.indexOf(".");
        // index > 0 skips a leading point. For "12.345" the index is 2 and 6 - 2 - 1 = 3 digits
        // follow, so the char at 5 is deleted and the field becomes "12.34".
        if (index > 0 && str.length() - index - 1 > 2) {
            s.delete(index + 3, index + 4);
            fragment.showToast("只能保留两位小数哦");
        }
    }
}
