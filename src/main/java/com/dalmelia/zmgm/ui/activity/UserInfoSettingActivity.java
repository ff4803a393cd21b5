/*
 * Edit screen for the signed-in user's own profile. initViews takes the current UserInfo from
 * CurrentUserManager, fills the faith field and avatar, and buildProfileRows adds nickname,
 * gender, birthday and id rows to a RawGroupView. Tapping the avatar opens an image picker, and a
 * returned URL is shown and kept in pendingUserInfo. The action-bar finish button collects
 * nickname, birthday, faith and any picked avatar URL into an UpdateUserInfo and sends it with
 * UserInfoSaveCallBack.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.dto.UpdateUserInfo;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.rawgroup.RawGroupView;
import com.dalmelia.zmgm.ui.widget.rawgroup.item.EditSettingItem;
import com.dalmelia.zmgm.ui.widget.rawgroup.item.LabelSettingItem;
import com.dalmelia.zmgm.ui.widget.rawgroup.item.SelectDateItem;

public class UserInfoSettingActivity extends ContentBaseActivity implements View.OnClickListener
{

	private ImageModule avatarLoader;
	private ImageView headIcon;
	/**
	 * Holds only a newly picked avatar URL; stays null until the picker returns a non-empty URL.
	 */
	private UserInfo pendingUserInfo;
	private RawGroupView rawGroupView;
	private EditSettingItem nicknameItem;
	private SelectDateItem birthdayItem;
	/**
	 * Read once in initViews; it must be non-null there because its getters are called directly.
	 */
	private UserInfo userInfo;
	private EditText faithEdit;

	@Override
	protected void initLayout()
	{
		setContentView(R.layout.activitry_userinfo_setting);
		super.initLayout();
	}

	@Override
	protected void initViews()
	{
		super.initViews();
		headIcon = (ImageView) findViewById(R.id.iv_head_icon);
		userInfo =  CurrentUserManager.getInstance().getUserInfo();
		faithEdit = (EditText) findViewById(R.id.ed_faith);
		faithEdit.setText(userInfo.getFaith() != null ? userInfo.getFaith() : "");
		headIcon.setOnClickListener(this);
		avatarLoader = ServiceLocator.getService(ImageModule.class);
		avatarLoader.displayImage(headIcon, userInfo.getHeaderUrl());
		rawGroupView = (RawGroupView) findViewById(R.id.container);
		buildProfileRows();
	}

	private void buildProfileRows()
	{
		rawGroupView.setMode(RawGroupView.showBottomDivider);
		nicknameItem = new EditSettingItem();
		nicknameItem.value = userInfo.getName();
		nicknameItem.indent = 1;
		nicknameItem.title = "昵称";
		nicknameItem.showArrow = false;
		rawGroupView.addItem(nicknameItem);
		LabelSettingItem genderItem = new LabelSettingItem();
		genderItem.value = userInfo.getGenderStr();
		genderItem.indent = 1;
		genderItem.title = "性别";
		genderItem.showArrow = false;
		rawGroupView.addItem(genderItem);
		// Age
		birthdayItem = new SelectDateItem();
		// The birthday is kept as "year:month:day", the form submitUserInfo splits on ":"; year
		// 1990, month 5, day 3 gives "1990:5:3".
		birthdayItem.value = userInfo.getBirthYear() + ":"+ userInfo.getBirthMonth() + ":" + userInfo.getBirthDay();
		birthdayItem.indent = 1;
		birthdayItem.title = "年龄";
		birthdayItem.showArrow = false;
		rawGroupView.addItem(birthdayItem);
		LabelSettingItem zgmIdItem = new LabelSettingItem();
		zgmIdItem.value = userInfo.getZgmId();
		zgmIdItem.title = "闺蜜号";
		zgmIdItem.showArrow = false;
		rawGroupView.addItem(zgmIdItem);
		rawGroupView.rebuild();
	}

	@Override
	protected void initActionBar()
	{
		ActionBarHelper.ActionBarController actionBarController = getActionBarController();
		actionBarController.setCustomLayout(this,R.layout.actionbar_2);
		TextView finishBtn = (TextView) actionBarController.findViewById(R.id.actionBarRightBtn);
		actionBarController.setTitle("个人设置");
		finishBtn.setText("完成");
		finishBtn.setOnClickListener(this);
		actionBarController.showBarVisible();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_head_icon:
			// The picker is limited to one image and is given a "type" extra of 1.
			Intent intent = new Intent(this,SelectImageAcitivity.class);
			intent.putExtra(SelectImageAcitivity.MAX_SELECT_NUM, 1);
			intent.putExtra("type", 1);
			startActivityForResult(intent, SelectImageAcitivity.PICK_REQUEST_CODE);
			break;
		case R.id.actionBarRightBtn:
			submitUserInfo();		
			break;
		default:
			break;
		}
	}
	
	/**
	 * Expects the birthday item's value to have at least three ":"-separated parts; "1990:5:3"
	 * yields year "1990", month "5" and day "3".
	 */
	private void submitUserInfo() {
		String birthday = birthdayItem.getValue();
		String birthyear = birthday.split(":")[0];
		String birthmonth = birthday.split(":")[1];
		String birthdate = birthday.split(":")[2];
		UpdateUserInfo updateUserInfo = new UpdateUserInfo();
		updateUserInfo.setBirthDay(birthdate);
		updateUserInfo.setBirthMonth(birthmonth);
		updateUserInfo.setBirthYear(birthyear);
		updateUserInfo.setNickName(nicknameItem.getValue());
		updateUserInfo.setFaith(faithEdit.getText().toString());
		// When no avatar was picked, headerUrl is null and the update is sent with a null avatar
		// URL.
		String headerUrl = (pendingUserInfo != null && pendingUserInfo.getHeaderUrl() != null) ? pendingUserInfo.getHeaderUrl() : null ;
		CurrentUserManager.getInstance().updateUserInfo(updateUserInfo,headerUrl,new UserInfoSaveCallBack(this));
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		// Only a successful result for PICK_REQUEST_CODE is handled; super still receives every
		// result afterwards.
		if (resultCode == RESULT_OK
				&& requestCode == SelectImageAcitivity.PICK_REQUEST_CODE)
		{
			if (data != null)
			{
				String url = data.getStringExtra(Constants.URL_KEY);
				// The image view is updated even for an empty URL, but only a non-empty URL is
				// recorded for submission.
				avatarLoader.displayCircleImageCached(this.headIcon, url);
				if (!TextUtils.isEmpty(url)) {
					// A later pick overwrites the earlier URL in the same pendingUserInfo object.
					if (this.pendingUserInfo == null) {
						this.pendingUserInfo = new UserInfo();
						this.pendingUserInfo.setHeaderUrl(url);
					} else {
						this.pendingUserInfo.setHeaderUrl(url);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	// Any touch that reaches the activity rebuilds the rows and takes focus away from the
    	// faith field.
    	rawGroupView.rebuild();
    	faithEdit.clearFocus();
        return super.onTouchEvent(event);
    }

}
