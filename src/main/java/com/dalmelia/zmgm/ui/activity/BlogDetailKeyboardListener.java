package com.dalmelia.zmgm.ui.activity;

import android.os.Message;

import com.dalmelia.zmgm.ui.widget.LayoutWithInputMethod;

class BlogDetailKeyboardListener implements LayoutWithInputMethod.OnResizeListener {
	
	final BlogDetailActivity activity;
	
	BlogDetailKeyboardListener(BlogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// A shorter layout means the keyboard came up.
		int change = h < oldh ? BlogDetailActivity.INPUT_PANEL_SHOWN
				: BlogDetailActivity.INPUT_PANEL_HIDDEN;

		// e.g. h 800 after oldh 1200 sends MSG_INPUT_RESIZE with INPUT_PANEL_SHOWN, in a new
		// Message for each resize.
		Message message =new Message();
		message.what = BlogDetailActivity.MSG_INPUT_RESIZE;
		message.arg1 = change;
		activity.messageHandler.sendMessage(message);
	}
}
