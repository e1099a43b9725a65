// Stand-in for ActionSheetForAndroid (baoyongzhang), under the renamed package com.option.sheet: the listener.
package com.option.sheet;

public interface OptionSheetListener {
    /** The option at index (0 for the first title) was chosen. */
    void onOptionClick(OptionSheet sheet, int index);

    /** The sheet closed; cancelled is true unless an option was chosen. */
    void onDismiss(OptionSheet sheet, boolean cancelled);
}
