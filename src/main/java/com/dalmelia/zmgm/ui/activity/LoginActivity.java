/*
 * Login screen for phone/password login and three third-party logins, all sent through the
 * LoginManager singleton with a fresh LoginCallBack for each click. On success the callback shows
 * a toast and closes the screen. On failure it either opens RegisterActivity with the third-party
 * profile or shows a message worked out from the response status. Both registration paths use
 * request code 1. onActivityResult closes this screen when registration returns RESULT_OK and
 * hands every other result to LoginManager.onActivityResult.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.account.LoginManager;
import com.dalmelia.zmgm.dto.RegisterUserInfo;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.LoginProtocol;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;

/**
 * 登录Activity
 */
public class LoginActivity extends ContentBaseActivity implements View.OnClickListener {

    private EditText accountInput;
    private EditText passwordInput;
    private UMSocialService shareService;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);

        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

        super.initLayout();
    }

    @Override
    protected void initViews() {
        Button submitButton = (Button) findViewById(R.id.loginSubmitBtn);
        LinearLayout qqLayout = (LinearLayout) findViewById(R.id.loginQQBtn);
        LinearLayout sinaLayout = (LinearLayout) findViewById(R.id.loginSinaBtn);
        LinearLayout weixinLayout = (LinearLayout) findViewById(R.id.loginWeixinBtn);
        submitButton.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);

        accountInput = (EditText) findViewById(R.id.accountEdit);
        passwordInput = (EditText) findViewById(R.id.passwordEdit);
        LoginManager.getInstance().releaseSinaHelper();
        super.initViews();
    }


    @Override
    protected void initActionBar() {
        ActionBarHelper.ActionBarController barController = getActionBarController();

        barController.setCustomLayout(this, R.layout.actionbar_2);
        TextView rightBtn = (TextView) barController.findViewById(R.id.actionBarRightBtn);
        rightBtn.setText("注册");
        rightBtn.setOnClickListener(this);
        barController.setTitleText("登录");
        barController.showBarVisible();

    }

    @Override
    public void onClick(View v) {
        // Each branch builds a new LoginCallBack, so the three third-party logins and the phone
        // login share one result-handling path.
        switch (v.getId()) {
            case R.id.loginSinaBtn: {
                LoginManager.getInstance().loginWithSina(this, new LoginCallBack());
                break;
            }
            case R.id.loginQQBtn: {
                LoginManager.getInstance().loginWithQq(this, new LoginCallBack());
                break;
            }
            case R.id.loginWeixinBtn: {
                LoginManager.getInstance().loginWithWeixin(this, new LoginCallBack());
                break;
            }
            case R.id.loginSubmitBtn: {
                String account = accountInput.getText().toString();
                String password = passwordInput.getText().toString();
                // Account and password are passed exactly as typed, empty strings included; this
                // method checks neither of them.
                LoginManager.getInstance().loginWithPhone(account, password, new LoginCallBack());
                break;
            }
            case R.id.actionBarRightBtn: {

                Intent i = new Intent(this, RegisterActivity.class);
                // Request code 1 is also used by the needRegister branch in
                // LoginCallBack.onFailture, so onActivityResult treats both registration routes
                // the same way.
                startActivityForResult(i, 1);
                break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK closes the screen. A cancelled registration, or any other
        // request code, goes to LoginManager.
        if(requestCode == 1&& resultCode == RESULT_OK){
            finish();
        }else{
            LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The single View parameter gives this public method the signature Android requires for an
     * onClick handler named in a layout.
     */
    public void foundPassWord(View view){
        Intent i = new Intent(this, FoundPassWordActivity.class);
        startActivity(i);
    }


    /**
     * Inner (non-static) class, so it can show toasts, finish this activity and start activities
     * for result.
     */
    public class LoginCallBack extends CallBack {
        @Override
        public void onSuccess(Object data) {
            // The payload is cast without a check; anything other than a LoginProtocol throws
            // ClassCastException.
            onLoginSuccess((LoginProtocol) data);

        }

        /**
         * 登录成功
         */
        public void onLoginSuccess(LoginProtocol data) {
            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
            LoginActivity.this.finish();

        }

        @Override
        public void onFailture(ResponseProtocol r) {
            // A needRegister status carries a RegisterUserInfo payload. It is forwarded to
            // registration with REGISTER_TYPE_SECOND under the same request code 1.
            if ("needRegister".equals(r.getStatus())) {
                RegisterUserInfo info = (RegisterUserInfo) r.getData();
                Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
                i.putExtra("three_party_data", info);
                i.putExtra("register_type", Constants.REGISTER_TYPE_SECOND);
                startActivityForResult(i, 1);
            } else if (!TextUtils.isEmpty(r.getMsg())) {
                Toast.makeText(LoginActivity.this, r.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                // Falls back to a generic server-error text. Each check compares the status with a
                // LoginError constant's name(), and the names differ, so at most one check
                // matches. For example, status "qqCancle" gives the QQ-authorization-stopped text.
                String msg = "服务器异常";
                if (LoginManager.LoginError.qqCancle.name().equals(r.getStatus())) {
                    msg = "已停止继续获取QQ授权";
                }
                if (LoginManager.LoginError.qqFailed.name().equals(r.getStatus())) {
                    msg = "QQ平台授权失败";
                }
                if (LoginManager.LoginError.qqError.name().equals(r.getStatus())) {
                    msg = "QQ平台授权错误";
                }
                if (LoginManager.LoginError.sinaCancle.name().equals(r.getStatus())) {
                    msg = "已停止继续获取微博授权";
                }
                if (LoginManager.LoginError.sinaError.name().equals(r.getStatus())) {
                    msg = "微博平台授权错误";
                }
                if (LoginManager.LoginError.sinaErrorGender.name().equals(r.getStatus())) {
                    msg = "最美闺蜜暂时不支持男闺蜜登录，男闺蜜请移步~";
                }
                if (LoginManager.LoginError.sinaFailed.name().equals(r.getStatus())) {
                    msg = "微博平台授权失败";
                }
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

    }

}
