/*
 * Wraps the view_loading layout in a LinearLayout that sizes to its content and centers its child.
 * Both constructors build the same view.
 */
package com.dalmelia.zmgm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmelia.zmgm.R;

public class LoadingView extends LinearLayout{

	
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public LoadingView(Context context) {
		super(context);
		initView();

	}

	private void initView() {
		// The layout is inflated with a null root, so its root's XML layout params are dropped and
		// addView gives it default ones.
		View view = View.inflate(getContext(), R.layout.view_loading, null);
		addView(view);
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);
	}

}
