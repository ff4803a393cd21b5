/*
 * Handles taps on the two-row blog menu built by MenuPopup. Row 0 recommends the blog through
 * RecommendApi and row 1 withdraws the recommendation. Each row then updates the
 * BlogDetailActivity header and closes the popup window.
 */
package com.dalmelia.zmgm.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dalmelia.zmgm.account.RecommendApi;
import com.dalmelia.zmgm.ui.activity.BlogDetailActivity;

final class BlogMenuClickListener implements AdapterView.OnItemClickListener {
	final String blogId;
	final Activity activity;
	final PopupWindow window;

	BlogMenuClickListener(String blogId, Activity activity, PopupWindow window) {
		this.blogId = blogId;
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only positions 0 and 1 act. The activity must be a BlogDetailActivity, or the header
		// casts throw.
		switch (position) {
		case 0:
			RecommendApi.getInstance().recommend(blogId, activity);
			((BlogDetailActivity)activity).updateHeader(1);
			window.dismiss();
			break;
		case 1:
			window.dismiss();
			RecommendApi.getInstance().unrecommend(blogId, activity);
			((BlogDetailActivity)activity).updateHeader(2);
			break;
		}
	}

}
