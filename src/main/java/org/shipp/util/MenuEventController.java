/*
 * Static helpers for a slide-out menu. open shifts a screen's layout right by MENU_WIDTH dp
 * converted to pixels, close and close_mar set the shift back to zero, and closeKeyboard hides the
 * soft keyboard for the window that holds a view.
 */
package org.shipp.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Slides a screen's content layout aside to show the menu behind it, and back. */
public class MenuEventController {

	/** How far the content slides aside, in dp: the width of the menu behind it. */
	private static final int MENU_WIDTH = 240;

	public static void open(Context context, RelativeLayout layout, TextView appName) {
		// Converts dp to pixels with the display density; e.g. 240 at density 2.0 gives 480
		// pixels.
		layout.setTranslationX(MENU_WIDTH * context.getResources().getDisplayMetrics().density);
	}

	public static void close(Context context, RelativeLayout layout, TextView appName) {
		layout.setTranslationX(0);
	}

	public static void close_mar(Context context, RelativeLayout layout, TextView appName) {
		close(context, layout, appName);
	}

	public static void closeKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 asks for no special hide conditions.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
