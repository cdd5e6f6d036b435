/*
 * Static helper that asks the input method service to hide the soft keyboard of the focused
 * window, and swallows any failure.
 */
package com.velrilin.utility;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * Helpers shared by the screens.
 */
public class Common {

	/**
	 * Hides the soft keyboard of the view that has focus. With no focused view nothing happens.
	 */
	public static void hideKeyboard(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// With nothing focused, getCurrentFocus gives null, so this chained call throws and
			// the empty catch ends the method.
			IBinder ib = activity.getCurrentFocus().getWindowToken();
			if (imm != null)
				imm.hideSoftInputFromWindow(ib, 0);
		} catch (Exception e) {
		}
	}
}
