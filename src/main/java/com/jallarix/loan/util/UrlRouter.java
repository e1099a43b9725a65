package com.jallarix.loan.util;

import android.content.Context;
import android.content.Intent;

/**
 * IntentRouter under the name some callers use.
 */
public class UrlRouter extends IntentRouter {

	public static Intent route(Context context, String url) {
		return createIntent(context, url);
	}
}
