/*
 * Presents the sign-in choices: close or skip to the main screen, register, log in with Sina or
 * QQ, or open the plain login screen. BaseActivity.onCreate calls initLayout, which sets the
 * layout, and then initViews, which wires all five buttons to onClick. Third-party logins go
 * through LoginManager with a LoginCallBack. That callback shows the progress overlay on start and
 * finishes on success. On failure it either opens RegisterActivity with the third-party data or
 * shows a toast chosen from the status. A register result of RESULT_OK for request code 1 finishes
 * this screen; every other result is passed on to LoginManager.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.account.LoginManager;
import com.dalmelia.zmgm.dto.RegisterUserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;

public class AuthorizeActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout progressBar;
	

	@Override
	protected void initLayout() {
		// The layout must be set before super.initLayout returns, because BaseActivity calls
		// initViews next and initViews looks up views in this layout.
		setContentView(R.layout.activity_authorize);
		super.initLayout();
	}
	
	@Override
	protected void onLoginSuccess() {
		// Runs when BaseActivity's LOGIN_SUCCESS receiver fires, so any completed login closes
		// this chooser. The super call then moves the waiting runnable to pending.
		finish();
		super.onLoginSuccess();
	}

	@Override
	protected void initViews() {
		View closeBtn = findViewById(R.id.authorizeCloseIB);
		LinearLayout registerBtn = (LinearLayout) findViewById(R.id.registerBtn);
		LinearLayout qqloginBtn = (LinearLayout) findViewById(R.id.loginQQBtn);
		LinearLayout sinaloginBtn = (LinearLayout) findViewById(R.id.loginSinaBtn);
		progressBar = (RelativeLayout) findViewById(R.id.progressBar);
		LinearLayout loginBtn = (LinearLayout) findViewById(R.id.loginBtn);

		closeBtn.setOnClickListener(this);
		sinaloginBtn.setOnClickListener(this);
		qqloginBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		// LoginManager's Sina helper is released each time the views are built, before any login
		// button can be clicked.
		LoginManager.getInstance().releaseSinaHelper();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled on key-down with the same top-in, bottom-out animation as the close
		// button. Returning true stops the default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.activity_in_from_top,
					R.anim.activity_out_to_bottom);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View arg0) {
		
		switch (arg0.getId()) {
		case R.id.authorizeCloseIB:
		case R.id.splashLoginIV: //跳过登录
			// Both the close and skip ids open MainActivity without logging in, then finish this
			// screen.
			startActivity( new Intent(this,MainActivity.class));
			finish();
			overridePendingTransition(R.anim.activity_in_from_top,
					R.anim.activity_out_to_bottom);
			break;
		case R.id.registerBtn://注册新号
			// Request code 1 is matched in onActivityResult, where RESULT_OK finishes this screen.
			startActivityForResult(new Intent(this, RegisterActivity.class),1);
			break;
		case R.id.loginSinaBtn:
			// Each click builds a fresh LoginCallBack, whose onStart shows the progress overlay.
			LoginManager.getInstance().loginWithSina(this, new LoginCallBack());
			break;
		case R.id.loginQQBtn:
			LoginManager.getInstance().loginWithQq(this, new LoginCallBack());
			break;
		case R.id.loginBtn:
			Intent loginIntent = new Intent(this,LoginActivity.class);
			startActivity(loginIntent);
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled here. Every other result goes to
		// LoginManager so its login flows receive their activity results.
		if(requestCode == 1 && resultCode == RESULT_OK){
			finish();
		}else {
			LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
		}
		 
	}
	
	/**
	 * progressBar is assigned in initViews, so these helpers must not run before the views are
	 * built.
	 */
	void showProgress() {
	    progressBar.setVisibility(View.VISIBLE);
	}
	
	void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Inner class, so it can reach this activity's progress overlay, start activities and call
	 * finish.
	 */
	public class LoginCallBack extends CallBack{
		@Override
		public void onSuccess(Object data) {
			// Casts the result to LoginProtocol; any other type throws ClassCastException.
			handleLogin((LoginProtocol) data);
		}
		
		@Override
		public void onStart() {
			showProgress();
			super.onStart();
		}
		
		public void handleLogin(LoginProtocol data) {
			hideProgress();
			Toast.makeText(AuthorizeActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void onFailture(ResponseProtocol data) {
			hideProgress();
			// The "needRegister" status carries a RegisterUserInfo. It is passed to
			// RegisterActivity as REGISTER_TYPE_SECOND under request code 1, so a successful
			// registration also finishes this screen.
			if ("needRegister".equals(data.getStatus())) {
				RegisterUserInfo info = (RegisterUserInfo) data.getData();
				Intent registerIntent = new Intent(AuthorizeActivity.this,
						RegisterActivity.class);
				registerIntent.putExtra("three_party_data", info);
				registerIntent.putExtra("register_type", Constants.REGISTER_TYPE_SECOND);
				startActivityForResult(registerIntent, 1);
			} else if (!TextUtils.isEmpty(data.getMsg())) {
				Toast.makeText(AuthorizeActivity.this, data.getMsg(),
						Toast.LENGTH_SHORT).show();
			} else {
				// The fallback is a server-error text. The status is compared with
				// LoginManager.LoginError constant names to choose a QQ or Weibo message instead.
				// For example, the status "qqCancle" selects the text saying QQ authorization was
				// stopped. An unmatched status keeps the fallback.
				String msg = "服务器异常";
				if (LoginManager.LoginError.qqCancle.name().equals(data.getStatus())) {
					msg = "已停止继续获取QQ授权";
				} else if (LoginManager.LoginError.qqFailed.name().equals(data.getStatus())) {
					msg = "QQ平台授权失败";
				} else if (LoginManager.LoginError.qqError.name().equals(data.getStatus())) {
					msg = "QQ平台授权错误";
				} else if (LoginManager.LoginError.sinaCancle.name().equals(data.getStatus())) {
					msg = "已停止继续获取微博授权";
				} else if (LoginManager.LoginError.sinaError.name().equals(data.getStatus())) {
					msg = "微博平台授权错误";
				} else if (LoginManager.LoginError.sinaErrorGender.name().equals(data.getStatus())) {
					msg = "最美闺蜜暂时不支持男闺蜜登录，男闺蜜请移步~";
				} else if (LoginManager.LoginError.sinaFailed.name().equals(data.getStatus())) {
					msg = "微博平台授权失败";
				}
				Toast.makeText(AuthorizeActivity.this, msg, Toast.LENGTH_SHORT)
				.show();
			}
			
		}
	}
}
