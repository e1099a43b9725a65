// Stand-in for ActionSheetForAndroid (baoyongzhang): ActionSheet, with its Builder and nested ActionSheetListener.
// It is the same widget as com.option.sheet.OptionSheet, reached through the library's own names.
package com.baoyz.actionsheet;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.option.sheet.OptionSheet;
import com.option.sheet.OptionSheetListener;

public class ActionSheet {

    public static class Builder {
        private final OptionSheet.Builder builder;

        Builder(OptionSheet.Builder builder) {
            this.builder = builder;
        }

        public Builder setCancelButtonTitle(String title) {
            builder.setCancelTitle(title);
            return this;
        }

        /** Option titles. */
        public Builder setOtherButtonTitles(String... titles) {
            builder.setOptionTitles(titles);
            return this;
        }

        /** Whether a touch outside cancels the sheet. */
        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            builder.setCancelableOutside(cancelable);
            return this;
        }

        public Builder setListener(final ActionSheetListener listener) {
            final ActionSheet sheet = new ActionSheet();
            builder.setListener(new OptionSheetListener() {
                @Override
                public void onOptionClick(OptionSheet s, int index) {
                    listener.onOtherButtonClick(sheet, index);
                }

                @Override
                public void onDismiss(OptionSheet s, boolean cancelled) {
                    listener.onDismiss(sheet, cancelled);
                }
            });
            return this;
        }

        /** Shows the sheet. */
        public void show() {
            builder.show();
        }
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(OptionSheet.createBuilder(context, fragmentManager));
    }

    // Stand-in for ActionSheetForAndroid (baoyongzhang): ActionSheet.ActionSheetListener.
    public interface ActionSheetListener {
        /** The option at index (0 for the first title) was chosen. */
        void onOtherButtonClick(ActionSheet sheet, int index);

        /** The sheet closed; isCancel is true unless an option was chosen. */
        void onDismiss(ActionSheet sheet, boolean isCancel);
    }
}
