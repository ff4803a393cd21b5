/*
 * First registration step: takes an 11-character phone number, an SMS code and, on the phone path,
 * a password. The next button checks these and sends the phone and code to
 * LoginManager.requestCaptcha with RegisterCheckCallBack. The third-party path
 * (REGISTER_TYPE_SECOND) hides the password row and retitles the action bar. getCode asks GMClient
 * for a code unless codeSendable is false, and CountdownThread counts down on a background thread
 * while codeSendable stays false. An OK result for closeRequestCode ends this screen after running
 * Constants.pendingTask.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.LoginManager;
import com.dalmelia.zmgm.dto.RegisterUserInfo;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.util.ToastUtil;

public class RegisterActivity extends ContentBaseActivity implements
		View.OnClickListener {
	EditText accountEdit;
	private Button nextButton;
	private LinearLayout passwordLayout;
	EditText passwordEdit;

	/**
	 * Request code whose OK result makes onActivityResult close this screen.
	 */
	int closeRequestCode = 1;

	private ImageButton showPasswordButton;

	private EditText codeEdit;
	Button getCodeButton;
	/**
	 * Read by getCode and by CountdownThread's loop on another thread. The thread resets it to
	 * true when the countdown ends.
	 */
	boolean codeSendable = true;

	/**
	 * Seconds left, decremented by CountdownThread and reset to 60 when it finishes.
	 */
	int countdownSeconds = 60;

	private String phoneNumber;

	int registerType;
	RegisterUserInfo userInfo;
	private TextView protocolLink;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_register);
		super.initLayout();
	}

	@Override
	protected void initViews() {

		nextButton = (Button) findViewById(R.id.registerNextBtn);
		protocolLink = (TextView) findViewById(R.id.registerUserProtocolBtn);
		nextButton.setOnClickListener(this);
		protocolLink.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.ed_foundPassword_code);
		showPasswordButton = (ImageButton) findViewById(R.id.showPassWord);
		getCodeButton = (Button) findViewById(R.id.btn_getCode);

		accountEdit = (EditText) findViewById(R.id.accountEdit);
		passwordLayout = (LinearLayout) findViewById(R.id.passwordEditRoot);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		showPasswordButton.setOnClickListener(this);
		// initActionBar chooses its title from this value.
		registerType = getIntent().getIntExtra("register_type", Constants.REGISTER_TYPE_FIRST);
		userInfo = (RegisterUserInfo) getIntent().getSerializableExtra(
				"three_party_data");
		if (registerType == Constants.REGISTER_TYPE_SECOND) { // 第三方登录用户，不需要密码编辑框
			passwordLayout.setVisibility(View.GONE);
		}
		super.initViews();
	}

	@Override
	protected void initActionBar() {
		final ActionBarHelper.ActionBarController controller = getActionBarController();
		if (registerType == Constants.REGISTER_TYPE_SECOND) { // 第三方登录用户需要关联手机号
			controller.setTitle("关联手机号");
		} else {
			controller.setTitle("注册");
		}
		controller.showBarVisible();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showPassWord:
			int inputType = passwordEdit.getInputType();
			// A masked password turns into plain text and anything else into a masked password, so
			// each tap flips between them.
			if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD))
				inputType = InputType.TYPE_CLASS_TEXT;
			else {
				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}
			passwordEdit.setInputType(inputType);
			break;
		case R.id.registerNextBtn:
			if (TextUtils.isEmpty(accountEdit.getText().toString())) {
				ToastUtil.show("电话号码不能为空");
				break;
			}
			// Only the length is checked here: exactly 11 characters, not whether they are digits.
			if (accountEdit.getText().toString().length() != 11) {
				ToastUtil.show("电话长度不正确");
				break;
			}

			String textCode = codeEdit.getText().toString();
			if (TextUtils.isEmpty(textCode)) {
				ToastUtil.show("验证码不能为空");
				break;
			}

			// The code needs at least 5 characters, with no upper limit.
			if (textCode.length() < 5) {
				ToastUtil.show("验证码长度不正确");
				break;
			}
			if (registerType == Constants.REGISTER_TYPE_FIRST) { //电话登录跟第三方登录用户的区别，第三方不需要密码
				String password = passwordEdit.getText().toString();
				if (TextUtils.isEmpty(password)) {
					ToastUtil.show("密码不能为空");
					break;
				}

				// Accepts 6 to 20 characters inclusive, so a 21-character password is rejected.
				if (password.length() < 6 || password.length() > 20) {
					ToastUtil.show("密码长度不正确");
					break;
				}
			}
			// Only the phone and code are sent, never the password.
			RequestParams requestParams = new RequestParams();
			requestParams.put("phonenum", accountEdit.getText().toString());
			requestParams.put("captcha", codeEdit.getText().toString());
			LoginManager.getInstance().requestCaptcha(requestParams,
					new RegisterCheckCallBack(this));
			break;

		case R.id.registerUserProtocolBtn:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(Constants.TITLE_KEY,
					Constants.UserAgreement.TITLE_TEXT);
			intent.putExtra(Constants.URL_KEY,
					Constants.UserAgreement.USER_PROTOCOL_URL);
			startActivity(intent);
			break;
		}

	}

	public void getCode(View view) {
		// Same phone checks as the next button. When codeSendable is false, nothing is sent.
		if (TextUtils.isEmpty(accountEdit.getText().toString())) {
			ToastUtil.show("电话号码不能为空");
		} else if (accountEdit.getText().toString().length() != 11) {
			ToastUtil.show("电话长度不正确");
		} else {
			if (codeSendable) {
				EditText etPhonNum = (EditText) RegisterActivity.this
						.findViewById(R.id.accountEdit);

				phoneNumber = etPhonNum.getText().toString();

				// The phone number is appended straight into the query string of the
				// registerCaptcha path.
				GMClient.getInstance().get(
						Constants.UserAgreement.ApiHosts.getApiHost()
								+ "/users/registerCaptcha?phonenum="
								+ phoneNumber, new RegisterSendCodeHandler(
								RegisterActivity.this));
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == closeRequestCode && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			if (Constants.pendingTask != null) {
				// Runs before finish and is not cleared here.
				Constants.pendingTask.run();
			}
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 验证码倒计时60秒，期间不允许获取验证码
	 * 
	 */
	class CountdownThread extends Thread {
		final RegisterActivity registerActivity = RegisterActivity.this;

		@Override
		public void run() {
			// Returns at once if codeSendable is already true. Starting from 60, ticks are posted
			// at 60 down to 2, one second apart, and then the value 1 triggers the reset, so the
			// wait lasts about 59 seconds.
			while (!codeSendable) {
				if (countdownSeconds != 1) {
					ToastUtil.runOnUiThread(new RegisterCountdownTickTask(this));
					countdownSeconds--;
					try {
						// An interrupt is only logged, and the loop carries on counting.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					// Reset happens on this thread, then the UI thread gets the reset task.
					codeSendable = true;
					countdownSeconds = 60;
					ToastUtil.runOnUiThread(new RegisterCountdownResetTask(this));
					return;
				}

			}

		}
	}

}
