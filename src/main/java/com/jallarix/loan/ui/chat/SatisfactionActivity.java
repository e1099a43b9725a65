/*
 * Satisfaction rating screen for one chat message, whose id arrives as the "msgId" extra. The
 * rating bar, comment box and submit button are wired to listener classes in the same package.
 * Those listeners read these package-visible fields and store their progress dialog here. A touch
 * outside the focused text box closes the soft keyboard.
 */
package com.jallarix.loan.ui.chat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.jallarix.loan.R;
import com.jallarix.loan.ui.BaseActivity;

/**
 * 满意度评价类
 */
public class SatisfactionActivity extends BaseActivity
{
    String msgId = "";
    RatingBar ratingBar = null;
    private Button submitButton = null;
    EditText editText = null;
    ProgressDialog progressDialog = null;

    /**
     * True only when the focused view is an EditText and the touch lies outside its window bounds.
     * Bounds are exclusive: a box at left 100 with width 200 treats x = 100 or x = 300 as outside.
     */
    private boolean isOutsideEditText(View view, MotionEvent event) {
        boolean outsideEditText = false;
        if (view != null && view instanceof EditText) {
            int inttTopLoc[] = { 0, 0 };

            view.getLocationInWindow(inttTopLoc);
            int left = inttTopLoc[0], top = inttTopLoc[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            if (!((event.getX() > left && event.getX() < right) && (event.getY() > top && event.getY() < bottom))) {
                outsideEditText = true;
            }
        }
        return outsideEditText;
    }

    private void initViews() {
        ratingBar = (RatingBar) this.findViewById(R.id.ratingBar1);
        submitButton = (Button) this.findViewById(R.id.submit);
        editText = (EditText) this.findViewById(R.id.edittext);

        submitButton.setOnClickListener(new SatisfactionSubmitListener(this));
        ratingBar.setOnRatingBarChangeListener(new SatisfactionRatingListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handle = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, event)) {
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager != null)
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            handle = super.dispatchTouchEvent(event);
        } else {
            // Non-down events go to the window and then to onTouchEvent, the same chain the base
            // dispatch uses.
            handle = getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
        }
        return handle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView for the no-title feature to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.em_activity_satisfaction);
        msgId = getIntent().getStringExtra("msgId");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog left open by a pending submit when the screen goes away.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
