/*
 * A Dialog whose constructors each call layoutWindow. It places the window at the top-left, 100 px
 * down, as wide as the screen and 300 px tall.
 */
package com.dalmelia.zmgm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dalmelia.zmgm.util.AppUtil;

public class TopLeftDialog extends Dialog {

	public TopLeftDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		layoutWindow();
	}

	public TopLeftDialog(Context context) {
		super(context);
		layoutWindow();
	}
	
	public TopLeftDialog(Context context, int theme) {
		super(context, theme);
		layoutWindow();
	}

	
	private void layoutWindow() {
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		window.setGravity(Gravity.LEFT|Gravity.TOP);
		// y counts down from the top because the gravity includes TOP. The width comes from
		// AppUtil, so it follows the current screen width.
		wl.y = 100;
		wl.width = AppUtil.getScreenWidth(getContext());
		wl.height = 300;
		window.setAttributes(wl);
	}

}
