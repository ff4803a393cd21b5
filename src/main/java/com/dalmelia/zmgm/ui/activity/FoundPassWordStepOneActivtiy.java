/*
 * A deprecated first step of password recovery: it sets its layout and title, and its nextStep
 * click handler sends a GET to forgetPwdCaptcha with no query parameters, passing the reply to
 * StepOneHandler.
 */
package com.dalmelia.zmgm.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.http.GMClient;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;

@Deprecated
public class FoundPassWordStepOneActivtiy extends ContentBaseActivity {
    EditText phoneEdit;

    @Override
    protected void initLayout() {
        // The content view is set before the base initLayout runs, the reverse of
        // FoundPassWordActivity.
        setContentView(R.layout.activity_found_password_step_one);
        super.initLayout();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initActionBar() {
        ActionBarHelper.ActionBarController actionBar = getActionBarController();
        actionBar.setTitleText("找回密码");
        actionBar.showBarVisible();
        super.initActionBar();
    }

    public void nextStep(View view) {
        // No phone number is attached to this request.
        GMClient.getInstance().get(Constants.UserAgreement.ApiHosts.getApiHost() + "/users/forgetPwdCaptcha", new StepOneHandler(this));
    }

}
