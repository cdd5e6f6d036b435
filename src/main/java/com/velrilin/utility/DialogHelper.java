/*
 * Both public methods go through one private builder, which turns a DialogType into a title and
 * wires OK to an optional callback; makeDialog2Buttons only adds a Cancel button whose null
 * listener just dismisses. Nothing is returned, so callers cannot close the dialog themselves.
 */
package com.velrilin.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velrilin.R;

/**
 * Shows message dialogs titled for their DialogType.
 */
public class DialogHelper {

	/**
	 * Called when the user presses OK.
	 */
	public interface DialogCallback {
		void onOk();
	}

	/**
	 * Shows the message with an OK button; OK calls the callback when one is given.
	 */
	public static void makeDialog(Context context, DialogType type, String message,
			DialogCallback callback) {
		builder(context, type, message, callback).show();
	}

	/**
	 * As makeDialog, with a second button that only closes the dialog.
	 */
	public static void makeDialog2Buttons(Context context, DialogType type, String message,
			DialogCallback callback) {
		builder(context, type, message, callback)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	private static AlertDialog.Builder builder(Context context, DialogType type, String message,
			final DialogCallback callback) {
		// INFO keeps the information title, and so does any value that is neither ERROR nor
		// WARNING, null included, since the checks use ==.
		int title = R.string.dialog_information_title;
		if (type == DialogType.ERROR) {
			title = R.string.dialog_error_title;
		} else if (type == DialogType.WARNING) {
			title = R.string.dialog_warning_title;
		}
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onOk();
						}
					}
				});
	}
}
