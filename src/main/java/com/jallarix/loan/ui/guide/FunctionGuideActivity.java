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
        GuideFrameLayout guide;
        switch (getIntent().getIntExtra("_POSITION_", 0)) {
            case 2:
                guide = new FunctionGuideOrderDetail(this);
                break;
            case 3:
                guide = new FunctionGuideMineMessage(this);
                break;
            case 5:
                guide = new FunctionGuideOrderList(this);
                break;
            case 6:
                guide = new FunctionGuideMessageList(this);
                break;
            case 7:
                guide = new FunctionGuideSubmitOrderProperty(this);
                break;
            case 8:
                guide = new FunctionGuideSubmitOrderComplete(this);
                break;
            default:
                finishWithAnimation(false);
                return;
        }
        guide.viewClickListener = new GuideDismissListener(this);
        setContentView(guide);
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
