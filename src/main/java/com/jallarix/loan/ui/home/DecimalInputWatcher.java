/*
 * Keeps at most two digits after the first dot of the edited text. The first extra digit is
 * removed and the fragment shows a toast.
 */
package com.jallarix.loan.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

class DecimalInputWatcher implements TextWatcher {
    final PropertyInfoFragment fragment;

    DecimalInputWatcher(PropertyInfoFragment fragment) {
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
        String s1 = s.toString();
        int pos = s1.indexOf(".");
        // The check is skipped when no dot exists or the dot comes first. For "7.125", pos is 1
        // and len is 3, so index 4 is deleted, which leaves "7.12".
        if (pos > 0) {
            int len = s1.length() - pos - 1;
            if (len > 2) {
                s.delete(pos + 3, pos + 3 + 1);
                fragment.showToast("只能保留两位小数哦");
            }
        }
    }
}
