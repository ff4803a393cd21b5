/*
 * Resets a forgotten password in two calls to the forgetPwdCaptcha endpoint: getCode checks the
 * phone field and sends a GET to request a captcha, and makeSure checks phone, captcha and new
 * password and POSTs them. countdownFinished and countdownSeconds are shared between the UI thread
 * and CountdownThread. getCode only sends while countdownFinished is true, and the thread ticks
 * once a second until it sets the flag back and restores 60. Replies go to SendCodeCallBack and
 * ResetPasswordHandler.
 */
package com.dalmelia.zmgm.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.util.ToastUtil;

/**
 * 重置密码
 */
public class FoundPassWordActivity extends ContentBaseActivity {
    EditText phoneEdit, codeEdit, passwordEdit;
    Button getCodeButton;
    /**
     * makeSure validates and posts this field, not the current text of phoneEdit.
     */
    String phoneNumber;
    /**
     * getCode sends only while this is true; CountdownThread keeps looping while it is false and
     * sets it back to true when done.
     */
    boolean countdownFinished = true;
    /**
     * Seconds left before a new code may be requested; the thread counts it down and resets it to
     * 60.
     */
    int countdownSeconds = 60;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_found_password_step_two);
    }

    @Override
    protected void initViews() {
        super.initViews();
        codeEdit = (EditText) findViewById(R.id.ed_foundPassword_code);
        passwordEdit = (EditText) findViewById(R.id.ed_foundPassword_password_1);
        getCodeButton = (Button) findViewById(R.id.btn_getCode);
        phoneEdit = (EditText) findViewById(R.id.accountEdit);
    }

    @Override
    protected void initActionBar() {
        ActionBarHelper.ActionBarController actionBar = getActionBarController();
        actionBar.setTitleText("重置密码");
        actionBar.showBarVisible();
        super.initActionBar();
    }

    public void getCode(View view) {

        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtil.show("电话号码不能为空");
            return;
        }
        // Only the character count is checked, with 11 required; digits are not checked.
        if (phoneEdit.getText().toString().length() != 11) {
            ToastUtil.show("电话长度不正确");
            return;
        }

        // While a countdown runs the tap does nothing, with no toast.
        if (countdownFinished) {
            String phone = phoneEdit.getText().toString();
            // The phone number is added to the query string as typed.
            GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/forgetPwdCaptcha?phonenum=" + phone, new SendCodeCallBack(this, phone));
        }
    }

    public void makeSure(View view) {
        String password = passwordEdit.getText().toString();
        String code = codeEdit.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show("电话号码不能为空");
            return;
        }
        if (phoneNumber.length() != 11) {
            ToastUtil.show("电话长度不正确");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("验证码不能为空");
            return;
        }
        // The captcha must be at least 5 characters, with no upper limit.
        if (code.length() < 5) {
            ToastUtil.show("验证码长度不正确");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("新密码不能为空");
            return;
        }
        // The password must be 6 to 20 characters inclusive, so 5 and 21 are rejected.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtil.show("新密码长度不正确");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("phonenum", phoneNumber);
        params.put("captcha", code);
        params.put("pwd", password);
        GMClient.getInstance().post(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/forgetPwdCaptcha", params, new ResetPasswordHandler(this));
    }

    /**
     * Reads and writes the outer activity's countdown fields from a background thread.
     */
    class CountdownThread extends Thread {
        final FoundPassWordActivity activity = FoundPassWordActivity.this;

        @Override
        public void run() {
            while (!countdownFinished) {
                // Starting from 60, ticks are posted for values 60 down to 2, which is 59 ticks
                // about a second apart; on reaching 1 the state is reset and the resend label is
                // posted.
                if (countdownSeconds != 1) {
                    // Runs off the main thread, so every view update goes through runOnUiThread.
                    ToastUtil.runOnUiThread(new CountdownTickTask(this));
                    countdownSeconds -= 1;
                } else {
                    countdownFinished = true;
                    countdownSeconds = 60;
                    ToastUtil.runOnUiThread(new ResendLabelTask(this));
                    break;
                }
                try {
                    // The pause between ticks; an interrupt is only logged and the loop goes on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
