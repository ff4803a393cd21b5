/*
 * Profile screen for the signed-in user. initView finds the header views, wires the three top
 * buttons, gets the ImageModule from ServiceLocator, and builds four rows into a RawGroupView. It
 * then fills the header from CurrentUserManager, and onResume fills it again so changes made on
 * other screens show on return. Clicks on the buttons and on the group rows both reach onClick and
 * are told apart by view id. Each matched id opens one activity. Settings is started from the host
 * activity, so its result goes there.
 */
package com.dalmelia.zmgm.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.domain.UserInfo;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.ui.activity.BindAccountActivity;
import com.dalmelia.zmgm.ui.activity.DynamicActivity;
import com.dalmelia.zmgm.ui.activity.FollowersActivity;
import com.dalmelia.zmgm.ui.activity.FollowingActivity;
import com.dalmelia.zmgm.ui.activity.MainActivity;
import com.dalmelia.zmgm.ui.activity.PhotosActivity;
import com.dalmelia.zmgm.ui.activity.SettingActivity;
import com.dalmelia.zmgm.ui.activity.UserInfoSettingActivity;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.rawgroup.RawGroupView;
import com.dalmelia.zmgm.ui.widget.rawgroup.item.UserCenterItem;

public class UserCenterFragment extends TitleBarFragment implements View.OnClickListener, RawGroupView.OnItemClickListener {
    
    private UserInfo userInfo;
    private RawGroupView groupView;

    private ImageModule imageLoader;
    
    private TextView nicknameView;
    private TextView accountView;
    private ImageView headerIcon;
    private TextView followingCountView;
    private TextView followCountView;

    @Override
    public void initView(LayoutInflater inflate) {
        inflateContentView(inflate, R.layout.fragment_usercenter);
        groupView = (RawGroupView) findViewById(R.id.container);
        
        LinearLayout followingButton = (LinearLayout) findViewById(R.id.userCenterFollowingBtn);
        LinearLayout userInfoSettingButton = (LinearLayout) findViewById(R.id.userCenterUserInfoSettingBtn);
        LinearLayout followButton = (LinearLayout) findViewById(R.id.userCenterFollowBtn);
        headerIcon = (ImageView) findViewById(R.id.userCenterHeaderIcon);
        accountView = (TextView) findViewById(R.id.userCenterAccount);
        nicknameView = (TextView) findViewById(R.id.userCenterNickname);
        followingCountView = (TextView) findViewById(R.id.userCenterFollowingCountLabel);
        followCountView = (TextView) findViewById(R.id.userCenterFollowCountLabel);
       
        followingButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        userInfoSettingButton.setOnClickListener(this);
        
        // Fetched before refreshUserInfo, which needs it to draw the header image.
        imageLoader = ServiceLocator.getService(ImageModule.class);
        
        initGroupItems();
        // Called before super.initView, so the header is filled before the parent's setup runs.
        refreshUserInfo();
        super.initView(inflate);
    }

    private void refreshUserInfo() {
        userInfo = CurrentUserManager.getInstance().getUserInfo();
        // Without a current user nothing is set, and the views keep whatever they showed before.
        if (userInfo != null) {
            // The image is loaded only for a non-empty URL; otherwise the icon keeps its previous
            // image.
            if (!TextUtils.isEmpty(userInfo.getHeaderUrl())) {
                imageLoader.displayCircleImageCached(headerIcon, userInfo.getHeaderUrl());
            }
            nicknameView.setText(userInfo.getName());
            accountView.setText(userInfo.getZgmId());
            // Prepending "" makes a string. Passing the int to setText would look it up as a
            // string resource id.
            followingCountView.setText("" + CurrentUserManager.getInstance().getFollowingsCount());
            followCountView.setText("" + CurrentUserManager.getInstance().getFollowersCount());
        }
    }
    
    @Override
    public void onResume() {
        // Refreshing on every resume picks up a new name, avatar or follow count set while away.
        refreshUserInfo();
        super.onResume();
    }
    
    @Override
    public void setupTitleBar() {

        ActionBarHelper.ActionBarController bar = getActionBarController();
        bar.setBarBackground(R.color.bg_common);
        // The title text is Chinese for "me".
        bar.setTitleText("我");
        super.setupTitleBar();
    }
    
    private void initGroupItems(){
      //// 我的相册
        UserCenterItem picItem = new UserCenterItem();
        picItem.iconRes = R.drawable.icon_usercenter_picture;
        // Each row's id is the key that onClick matches, so the ids here and the switch cases must
        // agree.
        picItem.setId(R.id.userCenterPicGallery);
        picItem.text = "我的相册";
        groupView.addItem(picItem);
        
        // 我的参与
        UserCenterItem joinItem = new UserCenterItem();
        joinItem.iconRes = R.drawable.icon_usercenter_join;
        joinItem.setId(R.id.userCenterJoined);
        joinItem.text = "我的参与";
        groupView.addItem(joinItem);
        
        // 账号绑定
        UserCenterItem accountItem = new UserCenterItem();
        accountItem.iconRes = R.drawable.icon_usercenter_account;
        // This id is shared with the account TextView found in initView. That view has no click
        // listener here, so only the row reaches onClick with it.
        accountItem.setId(R.id.userCenterAccount);
        accountItem.text = "账号绑定";
        groupView.addItem(accountItem);
        
        // 系统设置
        UserCenterItem setItem = new UserCenterItem();
        setItem.iconRes = R.drawable.icon_usercenter_setting;
        setItem.setId(R.id.userCenterSetting);
        setItem.text = "系统设置";
        groupView.addItem(setItem);
        
        // rebuild is called once, after all four items are added, and the click listener is set
        // afterwards.
        groupView.rebuild();
        groupView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View item) {
        // Rows are forwarded to onClick, so they share its switch on view id.
        onClick(item);
    }
    
    @Override
    public void onClick(View v) {
        Intent intent;
        // An id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.userCenterUserInfoSettingBtn:
             // 个人设置
                intent = new Intent(getActivity(), UserInfoSettingActivity.class);
                startActivity(intent);
                break;
                
            case R.id.userCenterFollowBtn:
                // 我的粉丝
                startActivity(new Intent(getActivity(), FollowersActivity.class));
                break;
            case R.id.userCenterFollowingBtn:
                // 我的关注
                startActivity(new Intent(getActivity(), FollowingActivity.class));
                break;
                
            case R.id.userCenterPicGallery:
              //  进入相册
                startActivity(new Intent(getActivity(), PhotosActivity.class));
                break;
                
            case R.id.userCenterJoined:
                //  进入参与
                startActivity(new Intent(getActivity(), DynamicActivity.class));
                break;
            case R.id.userCenterAccount:
               //  进入账号绑定界面
                startActivity(new Intent(getActivity(), BindAccountActivity.class));
                break;
            case R.id.userCenterSetting:
                 intent = new Intent(getActivity(), SettingActivity.class);
                 // getActivity is null once the fragment is detached. Starting from the activity
                 // delivers the result to the activity's onActivityResult, not this fragment's.
                 if (getActivity() != null) {
                     getActivity().startActivityForResult(intent, MainActivity.requestCode);
                 }
                 break;
        }
    }

}
