// Stand-in for Android-PickerView 2.x (Bigkoo): OnOptionsSelectListener, named b (written b_2) by the code.
package com.bigkoo.pickerview;

public interface b_2 {
    /** The chosen index in each of the three columns. */
    void a(int options1, int options2, int options3);
}
