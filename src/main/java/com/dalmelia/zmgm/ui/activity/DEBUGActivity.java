/*
 * A debug screen that shows the UMENG_CHANNEL meta-data value and one radio button for each entry
 * in the API host list. Checking a button makes that host the active API host.
 */
package com.dalmelia.zmgm.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.util.AppUtil;

public class DEBUGActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup urlRadioGroup;
	private TextView channelLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupLayout();
		initViews();
	}

	protected void setupLayout() {
		setContentView(R.layout.activity_debug);
		setupHooks();
	}

	private void setupHooks() {
	}

	protected void initViews() {

		urlRadioGroup = (RadioGroup) findViewById(R.id.debugUrlRG);
		channelLabel = (TextView) findViewById(R.id.debugChannelLabel);
		String metaData = AppUtil.getMetaData(this, "UMENG_CHANNEL");
		channelLabel.setText(metaData);
		urlRadioGroup.setOnCheckedChangeListener(this);
		populateUrls();
	}

	private void populateUrls() {
		int i = 0;
		for (String host : Constants.UserAgreement.ApiHosts.hostList) {
			RadioButton rb = new RadioButton(this);
			// Each button's id is the host's index in hostList, starting at 0, so onCheckedChanged
			// maps checkedId straight back to the host.
			rb.setId(i++);
			rb.setText(host);
			urlRadioGroup.addView(rb);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Constants.UserAgreement.ApiHosts
				.setApiHost(Constants.UserAgreement.ApiHosts.hostList
						.get(checkedId));
	}
}
