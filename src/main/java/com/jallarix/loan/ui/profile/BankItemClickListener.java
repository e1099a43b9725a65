/*
 * Sends the tapped bank back to whoever started OpeningBankActivity as an OpeningBankInfo extra
 * named "opening_bank" with RESULT_OK, then closes the activity.
 */
package com.jallarix.loan.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jallarix.loan.R;
import com.jallarix.loan.model.profile.OpeningBankInfo;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final OpeningBankActivity activity;

    BankItemClickListener(final OpeningBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // OpeningBankAdapter.getView rewrites this tag with the row's current item on every bind,
        // so a recycled row never returns a stale bank.
        OpeningBankInfo bankInfo = (OpeningBankInfo) view.getTag(R.id.bank_name);
        Intent result = activity.getIntent();
        result.putExtra("opening_bank", bankInfo);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
