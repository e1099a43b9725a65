/*
 * Reports a step's outcome to the host with a success code and a result bundle.
 */
package com.jallarix.loan.ui.home;

import android.os.Bundle;

public interface ResultCallback {

	public abstract void onResult(int step, int whatSuccess, Bundle bundle);

}
