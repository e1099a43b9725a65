// Stand-in for ActionSheetForAndroid (baoyongzhang), obfuscated as com.a.a: the ActionSheet the code names a
// (written a_2). It is the same widget as com.option.sheet.OptionSheet, reached through the obfuscated names.
package com.a.a;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.option.sheet.OptionSheet;
import com.option.sheet.OptionSheetListener;

public class a_2 {

    public static class Builder {
        private final OptionSheet.Builder builder;

        Builder(OptionSheet.Builder builder) {
            this.builder = builder;
        }

        /** Cancel button title. */
        public Builder a(String title) {
            builder.setCancelTitle(title);
            return this;
        }

        /** Option titles. */
        public Builder a(String... titles) {
            builder.setOptionTitles(titles);
            return this;
        }

        /** Whether a touch outside cancels the sheet. */
        public Builder a(boolean cancelable) {
            builder.setCancelableOutside(cancelable);
            return this;
        }

        public Builder a(final e listener) {
            final a_2 sheet = new a_2();
            builder.setListener(new OptionSheetListener() {
                @Override
                public void onOptionClick(OptionSheet s, int index) {
                    listener.a(sheet, index);
                }

                @Override
                public void onDismiss(OptionSheet s, boolean cancelled) {
                    listener.a(sheet, cancelled);
                }
            });
            return this;
        }

        /** Shows the sheet. */
        public void b() {
            builder.show();
        }
    }

    /** createBuilder. */
    public static Builder a(Context context, FragmentManager fragmentManager) {
        return new Builder(OptionSheet.createBuilder(context, fragmentManager));
    }
}
