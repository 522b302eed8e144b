/*
 * Starts the local API server, takes MainActivity through create, start and resume, and drains the
 * main looper so posted work runs. It then prints the decor view tree depth-first.
 */
package com.Jalbeno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not a test (the plain test run leaves it out): runs the launcher activity under Robolectric
 * with the API stand-in up and prints what the screen shows, each visible view's text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ApiServer.start();
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs anything posted during setup, such as an AsyncTask's onPostExecute, before the tree
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		print(home.getWindow().getDecorView());
	}

	static void print(View view) {
		// An invisible or gone view is skipped together with its whole subtree. A visible TextView
		// prints its text, any other visible view prints its content description in brackets, and
		// children follow in their order.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view.getContentDescription() != null) {
			System.out.println("[" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
