package com.jallarix.loan.ui.guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.jallarix.loan.ui.BaseActivity;

/**
 * Translucent screen that lays one coach mark over the screen that started it. The extra
 * "_POSITION_" picks the guide: 2 order detail, 3 mine/message, 5 order list, 6 message
 * list, 7 property step, 8 apply result. Any tap closes it.
 */
public class FunctionGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
        ViewClickListener dismissListener = new GuideDismissListener(this);
        switch (getIntent().getIntExtra("_POSITION_", 0)) {
            case 2: {
                FunctionGuideOrderDetail guide = new FunctionGuideOrderDetail(this);
                guide.viewClickListener = dismissListener;
                setContentView(guide);
                break;
            }
            case 3: {
                FunctionGuideMineMessage guide = new FunctionGuideMineMessage(this);
                guide.viewClickListener = dismissListener;
                setContentView(guide);
                break;
            }
            case 5: {
                FunctionGuideOrderList guide = new FunctionGuideOrderList(this);
                guide.viewClickListener = dismissListener;
                setContentView(guide);
                break;
            }
            case 6: {
                FunctionGuideMessageList guide = new FunctionGuideMessageList(this);
                guide.viewClickListener = dismissListener;
                setContentView(guide);
                break;
            }
            case 7: {
                FunctionGuideSubmitOrderProperty guide = new FunctionGuideSubmitOrderProperty(this);
                guide.viewClickListener = dismissListener;
                setContentView(guide);
                break;
            }
            case 8: {
                FunctionGuideSubmitOrderComplete guide = new FunctionGuideSubmitOrderComplete(this);
                guide.viewClickListener = dismissListener;
                setContentView(guide);
                break;
            }
            default:
                finishWithAnimation(false);
                break;
        }
    }

    /** No tinted status strip: the screen below shows through. */
    @Override
    protected Drawable getTitleBackground() {
        return null;
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation(false);
    }
}
