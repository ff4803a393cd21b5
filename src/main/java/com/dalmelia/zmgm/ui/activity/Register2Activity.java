/*
 * Second registration step: gathers a nickname, an age and an optional avatar, with gender fixed
 * to female, then registers through LoginManager. initLayout reads phone, password, register type
 * and optional third-party user data from the intent. initViews builds the form rows through
 * showUserInfo, prefilling them from that data. The register button checks the fields in order and
 * stops at the first failure, then registerType picks registerByPhone or registerThirdParty. A
 * picked avatar sets headUrl, which both paths pass to LoginManager.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dalmelia.zmgm.Constants;
import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.LoginManager;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.dto.RegisterUserInfo;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.rawgroup.RawGroupView;
import com.dalmelia.zmgm.ui.widget.rawgroup.item.RegisterEditItem;
import com.dalmelia.zmgm.ui.widget.rawgroup.item.RegisterLabelItem;
import com.dalmelia.zmgm.util.AppUtil;

import java.util.Calendar;

public class Register2Activity extends ContentBaseActivity implements
		View.OnClickListener, RawGroupView.OnItemClickListener {
	private RawGroupView rawGroupView;
	private String phoneNum;
	private String password;
	private ImageView headIcon;
	/**
	 * Null until an avatar is picked, and passed on as-is either way.
	 */
	private String headUrl;
	private RegisterEditItem ageItem;
	private RegisterEditItem nicknameItem;
	private int registerType;
	/**
	 * May be null. registerThirdParty calls setters on it, so it must be present whenever
	 * registerType is not REGISTER_TYPE_FIRST.
	 */
	private RegisterUserInfo userInfo;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_register2);
		phoneNum = getIntent().getStringExtra("phoneNum");
		password = getIntent().getStringExtra("password");
		// A missing extra falls back to the phone path.
		registerType = getIntent().getIntExtra("register_type", Constants.REGISTER_TYPE_FIRST);
		userInfo = (RegisterUserInfo) getIntent().getSerializableExtra(
				"three_party_data");
		// The intent extras are read before the base class's layout setup runs.
		super.initLayout();
	}

	@Override
	protected void initViews() {
		rawGroupView = (RawGroupView) findViewById(R.id.container);
		rawGroupView.setOnItemClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);
		headIcon = (ImageView) findViewById(R.id.iv_head_icon);
		headIcon.setOnClickListener(this);
		// The form rows are built before the base class's view setup.
		showUserInfo(userInfo);
		super.initViews();
	}

	private void setupFields(RegisterUserInfo userInfo) {
		nicknameItem = new RegisterEditItem();
		nicknameItem.title = "昵称";
		nicknameItem.hint = "请输入昵称";
		rawGroupView.addItem(nicknameItem);
		if (userInfo != null) {
			String nickName = userInfo.getNickName();
			nicknameItem.setInitialValue(nickName);
		}
		RegisterLabelItem sexItem = new RegisterLabelItem();
		sexItem.title = "性别";
		// The value is fixed to 女 (female) with no arrow, and tapping the row only shows a toast.
		sexItem.value = "女";
		sexItem.showArrow = false;
		sexItem.setId(R.id.registerSexLabel);
		rawGroupView.addItem(sexItem);
		ageItem = new RegisterEditItem();
		ageItem.title = "年龄";
		ageItem.hint = "请输入年龄";
		rawGroupView.addItem(ageItem);
		// An age of 0 is treated as unknown and leaves the field unfilled.
		if (userInfo != null && userInfo.getAge() != 0) {
			ageItem.setInitialValue(String.valueOf(userInfo.getAge()));
		}
		// Rebuilt once, after all three rows are added.
		rawGroupView.rebuild();
	}

	@Override
	protected void initActionBar() {
		final ActionBarHelper.ActionBarController controller = getActionBarController();
		controller.setTitle("完善基本资料");
		controller.showBarVisible();

	}

	@Override
	public void onItemClick(View view) {
		switch (view.getId()) {
		case R.id.registerSexLabel:
			Toast.makeText(this, "目前只接受女性用户", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	public void showUserInfo(RegisterUserInfo userInfo) {
		setupFields(userInfo);
		if (userInfo != null) {
			ImageModule imageModule = ServiceLocator.getService(ImageModule.class);
			// Shows the third-party profile picture in the avatar view.
			imageModule.displayCircleImageCached(headIcon, userInfo.getHeader_url());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_head_icon: {
			Intent intent = new Intent(this, SelectImageAcitivity.class);
			// Opens the selector limited to one image, with type 1.
			intent.putExtra(SelectImageAcitivity.MAX_SELECT_NUM, 1);
			intent.putExtra("type", 1);
			this.startActivityForResult(intent,
					SelectImageAcitivity.PICK_REQUEST_CODE);
		}
			break;
		case R.id.register_btn:
			// The order is phone, then password (phone path only), then nickname, then age. The
			// first failure shows a toast and breaks out, so nothing is sent.
			if (!CurrentUserManager.getInstance().isNonEmptyName(phoneNum)) {
				Toast.makeText(this, "电话号不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (registerType == Constants.REGISTER_TYPE_FIRST) { // 电话登录才需要判断密码的空验证
				if (!CurrentUserManager.getInstance().isValidPassword(password)) {
					Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			if (!CurrentUserManager.getInstance().isNonEmptyEmail(
					nicknameItem.getValue())) {
				Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!CurrentUserManager.getInstance()
					.isNonEmptyPhone(ageItem.getValue())) {
				Toast.makeText(this, "年龄不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (registerType == Constants.REGISTER_TYPE_FIRST) {
				registerByPhone();
			} else {
				registerThirdParty();
			}
			break;
		}

	}

	private void registerByPhone() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("phonenum", phoneNum);
		requestParams.put("password", password);
		requestParams.put("nickName", nicknameItem.getValue());
		requestParams.put("gender", "f");
		// Birth year is the current year minus the entered age, so age 25 gives the current year −
		// 25. Month and day are always sent as 1.
		requestParams.put("birthYear",
				Calendar.getInstance().get(Calendar.YEAR)
						- Integer.parseInt(ageItem.getValue()));
		requestParams.put("birthMonth", 1);
		requestParams.put("birthDay", 1);
		// The app's version name goes with the request.
		String version = AppUtil.getVersionName(this);
		requestParams.put("version", version);
		LoginManager.getInstance().register(requestParams, headUrl,
				new Register2PhoneCallBack(this));
	}

	private void registerThirdParty() {
		// The password, phone, nickname and age are written into the passed user data before its
		// params are built. Gender is not set on this path.
		userInfo.setPassword(password);
		userInfo.setPhonenum(phoneNum);
		userInfo.setNickName(nicknameItem.getValue());
		userInfo.setAge(Integer.parseInt(ageItem.getValue()));
		// Params are built only after the setters above, so they include the entered values.
		RequestParams requestParams = userInfo.getRequestParams(this);
		LoginManager.getInstance().registerPlatform(requestParams, headUrl,
				new Register2PlatformCallBack(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only an OK result with data from the picker request updates the avatar.
		if (resultCode == RESULT_OK) {
			if (requestCode == SelectImageAcitivity.PICK_REQUEST_CODE
					&& data != null) {
				// The picker returns the image under Constants.URL_KEY, which becomes the avatar
				// sent with registration.
				headUrl = data.getStringExtra(Constants.URL_KEY);
				headIcon.getLayoutParams();

				ImageModule imageModule = ServiceLocator
						.getService(ImageModule.class);
				imageModule.displayCircleImageCached(headIcon, headUrl);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
