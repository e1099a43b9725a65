/*
 * Receives the replies to the fragment's order requests. The loan name check may ask the user to
 * confirm a suggestion before the form moves on. The product config fills the period list and the
 * page texts, after which the verify tips are offered.
 */
package com.jallarix.loan.ui.home;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallarix.loan.model.common.ProductConfig;
import com.jallarix.loan.model.order.FindLoanNameResult;
import com.jallarix.loan.ui.BaseActivity;
import com.jallarix.loan.widget.ConfirmDialog;

class PersonalInfoHandler extends Handler {
    final PersonalInfoFragment fragment;

    PersonalInfoHandler(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the fragment is detached, every message is dropped and the loading indicator is
        // left as it is.
        if (fragment.getActivity() != null) {
            ((BaseActivity) fragment.getActivity()).hideLoading();
            switch (msg.what) {
                // loan name check result
                case 40023:
                    if (msg.obj != null) {
                        FindLoanNameResult result = (FindLoanNameResult) msg.obj;
                        // No suggestion means the name passed, so the form moves on; otherwise the
                        // user chooses between cancel and confirm, and confirm also moves on.
                        if (TextUtils.isEmpty(result.suggest))
                            fragment.goToNextStep();
                        else {
                            final ConfirmDialog dialog = new ConfirmDialog(fragment.getActivity());
                            dialog.setLeftButton("取消", new CancelLoanDialogClickListener(this, dialog));
                            dialog.setRightButton("确定", new ConfirmLoanDialogClickListener(this, dialog));
                            dialog.setMessage(result.suggest);
                            dialog.show();
                        }
                    }
                    break;
                case 40024:
                    fragment.goToNextStep();
                    break;
                // product config loaded
                case 40045:
                    if (msg.obj != null) {
                        fragment.productConfig = (ProductConfig) msg.obj;
                        // propertyType is static, so this config's value stays visible to any
                        // other reader until initViews clears it again.
                        PersonalInfoFragment.propertyType = fragment.productConfig.propertyType;
                        fragment.periodNames = fragment.sortedKeys(fragment.productConfig.periods);
                        fragment.refreshProductInfo();
                    }

                    // Runs even when no config came back, so the verify tips still show after a
                    // failed load.
                    fragment.showVerifyTips();
                    break;
                default:
                    break;
            }
        }
    }
}
