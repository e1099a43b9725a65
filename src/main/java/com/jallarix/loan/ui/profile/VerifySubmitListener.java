/*
 * Validates the identity form on VerifyActivity in a fixed order: ID number, then name, then
 * verification code. It toasts the first problem and stops there. When all checks pass it sends
 * name, ID, code and the stored phone to userModel.verifyIdentity and shows loading.
 */
package com.jallarix.loan.ui.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jallarix.loan.util.IdCardValidator;

class VerifySubmitListener implements View.OnClickListener {

    final VerifyActivity activity;

    VerifySubmitListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        if (activity.idEdit.getText().length() == 0) {
            Toast.makeText(activity.context, "请输入您的身份证号", Toast.LENGTH_SHORT).show();
        } else {
            // Uppercasing lets lowercase letters pass validation, while verifyIdentity later
            // receives the ID text as typed.
            IdCardValidator validator = new IdCardValidator(activity.idEdit.getText().toString().toUpperCase());
            boolean valid = validator.isValid();
            if (valid == false) {
                Toast.makeText(activity.context, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            } else {
                if (activity.nameEdit.getText().length() == 0) {
                    Toast.makeText(activity.context, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else {
                    String verify_code = activity.codeEdit.getText().toString();
                    // A code is required only while codeLayout is visible; when it is hidden an
                    // empty string is sent, whatever the field holds.
                    if (activity.codeLayout.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(verify_code)) {
                            activity.showToast("请输入验证码");
                            return;
                        }
                    } else {
                        verify_code = "";
                    }
                    activity.userModel.verifyIdentity(activity.nameEdit.getText().toString(), activity.idEdit.getText().toString(), verify_code, activity.userModel.getPhone());
                    activity.showLoading();
                }
            }
        }
    }
}
