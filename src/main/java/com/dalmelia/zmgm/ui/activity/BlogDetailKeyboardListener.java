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
		// 2 when the layout got shorter, 1 otherwise
		int change = h < oldh ? 2 : 1;

		// e.g. h 800 after oldh 1200 sends what 1 with arg1 2, in a new Message for each resize.
		Message message =new Message();
		message.what = 1;
		message.arg1 = change;
		activity.messageHandler.sendMessage(message);
	}
}
