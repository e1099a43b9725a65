// Stand-in for ActionSheetForAndroid (baoyongzhang), under the renamed package com.option.sheet: a dialog at the
// bottom of the screen listing the option titles above a cancel button; the chosen index goes to the listener.
package com.option.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class OptionSheet {

    public static class Builder {
        private final Context context;
        private String cancelTitle = "Cancel";
        private String[] optionTitles = new String[0];
        private boolean cancelableOutside;
        private OptionSheetListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOptionTitles(String... titles) {
            optionTitles = titles;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelable) {
            cancelableOutside = cancelable;
            return this;
        }

        public Builder setListener(OptionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public OptionSheet show() {
            OptionSheet sheet = new OptionSheet(this);
            sheet.dialog.show();
            return sheet;
        }
    }

    /** The dialog is shown in the given context; the fragment manager is not needed for it. */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    private final Dialog dialog;
    private boolean cancelled = true;

    /**
     * This stub builds the panel from plain Buttons and shows it at once, with no styling from the
     * theme and no slide-up animation. The library shows the sheet with styled buttons and slides
     * the panel in from the bottom.
     */
    private OptionSheet(final Builder builder) {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(builder.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builder.optionTitles.length; i++) {
            final int index = i;
            addButton(panel, builder.optionTitles[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelled = false;
                    dialog.dismiss();
                    if (builder.listener != null) {
                        builder.listener.onOptionClick(OptionSheet.this, index);
                    }
                }
            });
        }
        addButton(panel, builder.cancelTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(builder.cancelableOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (builder.listener != null) {
                    builder.listener.onDismiss(OptionSheet.this, cancelled);
                }
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static Button addButton(LinearLayout panel, String title) {
        Button button = new Button(panel.getContext());
        button.setText(title);
        panel.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
