/*
 * Receives taps from peer news rows as the tapped view plus a type string: "1" for the image and
 * "2" for the row.
 */
package com.jallarix.loan.ui.home;

import android.view.View;

public interface PeerNewsClickCallback {
	public void onItemClick(View view, String type);
}
