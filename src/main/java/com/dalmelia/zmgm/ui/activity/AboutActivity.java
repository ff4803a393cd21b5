/*
 * Shows the app version and hides a debug trigger behind the action bar's right button, which is
 * given blank text. Rapid taps on that button feed a CountdownCallback built with 5 and an
 * OpenDebugTask.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.util.AppUtil;
import com.dalmelia.zmgm.util.CountdownCallback;

public class AboutActivity extends ContentBaseActivity implements
		View.OnClickListener {

	private CountdownCallback clickGate;
	long lastClickTime = 0;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_about);
		super.initLayout();
	}

	@Override
	protected void initViews() {
		TextView versionCode = (TextView) findViewById(R.id.aboutVersionCodeLabel);
		// The label's layout text is used as the format pattern, so it must contain a placeholder
		// such as %s for the version name.
		versionCode.setText(String.format(
				(String) versionCode.getText(), AppUtil.getVersionName(this)));

		// The callback is created in initViews, so onClick relies on initViews having run before
		// any tap.
		clickGate = new CountdownCallback(5, new OpenDebugTask(this));

		super.initViews();
	}

	@Override
	protected void initActionBar() {
		ActionBarHelper.ActionBarController c = getActionBarController();
		c.showBackButton();
		c.setCustomLayout(this,
				R.layout.actionbar_2);
		TextView btn = (TextView)c.findViewById(R.id.actionBarRightBtn);
		btn.setText("    ");
		btn.setOnClickListener(this);
		c.setTitle("关于");
		super.initActionBar();
	}

	@Override
	public void onClick(View v) {
		// 两次点击间隔超过500ms时重新计数
		if (System.currentTimeMillis() - lastClickTime > 500) {
			clickGate.reset();
		}
		// For example, taps 300 ms apart keep adding to the count. A gap of 600 ms resets the
		// count first, so that tap counts as the first one again.
		clickGate.increment();
		lastClickTime = System.currentTimeMillis();
	}
}
