/*
 * Keeps a signed-out user from typing on the blog detail screen: when a view gains focus and no
 * user is logged in, it prompts for login and clears the focus again.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;

import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.util.ToastUtil;

class BlogDetailFocusListener implements View.OnFocusChangeListener {
	
	final BlogDetailActivity activity;
	
	BlogDetailFocusListener(BlogDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && !CurrentUserManager.getInstance().isLoggedIn()) {
			ToastUtil.promptLogin(activity);
			v.clearFocus();
		}
	}
}
