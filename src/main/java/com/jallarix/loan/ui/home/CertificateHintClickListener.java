/*
 * Each click builds and shows a new HintDialog that explains how to fill in the property
 * certificate type, with a fixed title and an image resource.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

import com.jallarix.loan.R;
import com.jallarix.loan.widget.HintDialog;

class CertificateHintClickListener implements View.OnClickListener {
    final PropertyInfoFragment fragment;

    CertificateHintClickListener(PropertyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HintDialog dialog = new HintDialog(fragment.getActivity());
        dialog.setTitle("产权证类型填写说明");
        dialog.setImageRes(R.mipmap.load_tida_hint);
        dialog.show();
    }
}
