/*
 * Builds a Dialog from a layout resource and theme style that does not close when touched outside
 * its window and is centred on screen. Depending on the constructor, the window is either full
 * width with wrap-content height, or has its height taken from a dimension resource.
 */
package com.elmelor.views.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class QuestionDialog extends Dialog {

	private static int defaultWidth = 500;
	private static int defaultHeight = 200;

	/**
	 * Delegates with the static default width and height.
	 */
	public QuestionDialog(Context context, int layout, int style) {
		this(context, defaultWidth, defaultHeight, layout, style);
	}

	public QuestionDialog(Context context, int width, int height, int layout, int style) {
		super(context, style);
		// A failure while inflating the content is caught, so the window setup below still runs.
		try {
			setContentView(layout);
		} catch (OutOfMemoryError e) {
			System.gc();
		} catch (Exception e) {
			System.gc();
		}
		// Only an explicit dismiss or the back key can close the dialog.
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The window wraps its content's height and spans the full screen width.
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	public QuestionDialog(Context context, int width, int height, int layout, int style, int heightRes) {
		super(context, style);
		try {
			setContentView(layout);
		} catch (OutOfMemoryError e) {
			System.gc();
		} catch (Exception e) {
			System.gc();
		}
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// heightRes is a dimension resource id, converted to pixels. The width keeps the window
		// default.
		lp.height = context.getResources().getDimensionPixelSize(heightRes);
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}
}
