// Stand-in for ActionSheetForAndroid (baoyongzhang), obfuscated as com.a.a: e is the ActionSheetListener.
package com.a.a;

public interface e {
    /** The option at index (0 for the first title) was chosen. */
    void a(a_2 sheet, int index);

    /** The sheet closed; isCancel is true unless an option was chosen. */
    void a(a_2 sheet, boolean isCancel);
}
