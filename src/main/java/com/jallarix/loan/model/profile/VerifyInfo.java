package com.jallarix.loan.model.profile;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jallarix.loan.ui.profile.UploadIDCardActivity;
import com.jallarix.loan.ui.profile.VerifiedActivity;

import java.io.Serializable;

public class VerifyInfo implements Serializable {

    private static final long serialVersionUID = 6118121881002255261L;

    public static final String ACTION_VERIFY_FINISH = "action.verify.finish";
    public static final int VERIFIED = 1;

    public String name;

    public String identity_card;

    public String identityCardAuditStatus;

    public String desc;

    public String isSmsCode;

    public int isVerified;

    public String verifyTips;

    /**
     * 无审核，需要上传照片
     */
    public static final String AUDIT_STATUS_NO_AUDIT = "1";

    /**
     * 需要上传照片
     */
    public static final String AUDIT_STATUS_NEED_IDCARD_IMG = "2";

    /**
     * 照片审核失败
     */
    public static final String AUDIT_STATUS_IMG_AUDIT_FAIL = "3";

    /**
     * 照片已审核
     */
    public static final String AUDIT_STATUS_HAS_AUDIT = "4";

    /**
     * 需要审核(已上传照片)
     */
    public static final String AUDIT_STATUS_NEED_AUDIT = "5";

    /**
     * 身份证过期
     */
    public static final String AUDIT_STATUS_IDCARD_EXPIRE = "6";

    /**
     * 照片审核中
     */
    public static final String AUDIT_STATUS_AUDITING = "7";

    public static final String UPLOADED = "1";

    /**
     * Maps an audit status to the screen for the next verification step. Returns null for a null,
     * empty or unrecognised status, so callers must check the result.
     */
    public static Intent getVerifyIntent(Context context, String stage) {
        Intent intent = null;
        if (!TextUtils.isEmpty(stage)) {
            // A string switch compares with equals and throws on null; the empty check above keeps
            // null out.
            switch (stage) {
                case AUDIT_STATUS_NO_AUDIT:
                case AUDIT_STATUS_NEED_AUDIT:
                    intent = new Intent(context, UploadIDCardActivity.class);
                    break;
                // Same upload screen as statuses 1 and 5, but these add verify=true.
                case AUDIT_STATUS_NEED_IDCARD_IMG:
                case AUDIT_STATUS_IMG_AUDIT_FAIL:
                    intent = new Intent(context, UploadIDCardActivity.class);
                    intent.putExtra("verify", true);
                    break;
                case AUDIT_STATUS_IDCARD_EXPIRE:
                    intent = new Intent(context, VerifiedActivity.class);
                    break;
                case AUDIT_STATUS_HAS_AUDIT:
                    intent = new Intent(context, VerifiedActivity.class);
                    break;
                // Only the auditing status adds isAuditing; statuses 4 and 6 open the same screen
                // without it.
                case VerifyInfo.AUDIT_STATUS_AUDITING:
                    intent = new Intent(context, VerifiedActivity.class);
                    intent.putExtra("isAuditing", true);
                    break;
            }
        }
        return intent;
    }

}
