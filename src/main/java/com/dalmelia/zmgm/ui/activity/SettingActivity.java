/*
 * Builds a settings screen of three RawGroupView groups and a logout button, and sends every item
 * click and the logout click into one onClick switch on view ids. buildSettingItems clears and
 * refills the groups, so it runs both at startup and after the cache is cleared, to refresh the
 * size shown. Logging out ends the screen with a result for the caller.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.module.OnlineConfigModule;
import com.dalmelia.zmgm.ui.widget.ActionBarHelper;
import com.dalmelia.zmgm.ui.widget.rawgroup.RawGroupView;
import com.dalmelia.zmgm.ui.widget.rawgroup.item.SettingItem;
import com.dalmelia.zmgm.util.FileUtils;

public class SettingActivity extends ContentBaseActivity implements View.OnClickListener, RawGroupView.OnItemClickListener {
    private RawGroupView firstGroup,  secondGroup, thirdGroup;
    private Button logoutButton;
    private Handler handler = new Handler();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
        firstGroup = (RawGroupView) findViewById(R.id.settingContainer1);
        logoutButton = (Button) findViewById(R.id.settingLogoutBtn);
        secondGroup = (RawGroupView) findViewById(R.id.settingContainer2);
        thirdGroup = (RawGroupView) findViewById(R.id.settingContainer3);
        // Item clicks reach onClick through onItemClick, so one switch serves the button and all
        // groups.
        logoutButton.setOnClickListener(this);
        firstGroup.setOnItemClickListener(this);
        secondGroup.setOnItemClickListener(this);
        thirdGroup.setOnItemClickListener(this);
        buildSettingItems();
        super.initViews();
    }

    @Override
    protected void initActionBar() {
        ActionBarHelper.ActionBarController controller = getActionBarController();
        controller.setBarBackground(R.color.bg_common);
        controller.showBarVisible();
        controller.setTitleText("设置");
    }

    private void buildSettingItems() {
        // Clearing first lets this method run again without doubling the items.
        firstGroup.clear();
        secondGroup.clear();
        thirdGroup.clear();
        SettingItem item = new SettingItem();
        item.title = "消息推送";
        item.indent = 1;
        item.type = SettingItem.typeCheck;
        item = new SettingItem();
        item.title = "推荐给好友";
        // Each id set here is what onClick's switch matches when the item is clicked.
        item.setId(R.id.shareToFriend);
        firstGroup.addItem(item);

        item = new SettingItem();
        item.title = "检测新版本";
        item.setId(R.id.settingUpdatesBtn);
        item.indent = 1;
        secondGroup.addItem(item);

        item = new SettingItem();
        item.title = "清除缓存";
        item.indent = 1;
        // The cache size is read when the items are built, so it stays fixed until the next
        // rebuild.
        item.subtitle = "当前有" + FileUtils.getFormattedCacheSize() + "缓存";
        item.setId(R.id.settingClearBtn);
        secondGroup.addItem(item);

        item = new SettingItem();
        item.title = "关于";
        item.indent = 1;
        item.setId(R.id.settingAboutBtn);
        secondGroup.addItem(item);

        item = new SettingItem();
        item.title = "意见反馈";
        item.setId(R.id.settingFeedBtn);
        secondGroup.addItem(item);

        item = new SettingItem();
        item.title = "精品推荐";
        item.setId(R.id.settingRecommendBtn);

        firstGroup.rebuild();
        secondGroup.rebuild();
        thirdGroup.rebuild();
    }

    @Override
    public void onItemClick(View v) {
        onClick(v);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settingUpdatesBtn:
                // Auto popup is turned off and a listener is set, so SettingUpdateListener handles
                // what the check reports; forceUpdate starts the check now.
                com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(false);
                com.umeng.update.UmengUpdateAgent.setUpdateListener(new SettingUpdateListener(this));
                com.umeng.update.UmengUpdateAgent.forceUpdate(this);
                break;
            case R.id.settingFeedBtn:
                // Opens the feedback library's own screen.
                com.umeng.fb.FeedbackAgent agent = new com.umeng.fb.FeedbackAgent(this);
                agent.startFeedbackActivity();
                break;
            case R.id.settingClearBtn:
                // After the cache is cleared, buildSettingItems runs again so the subtitle shows
                // the new size.
                FileUtils.clearCache();
                Toast.makeText(SettingActivity.this, "清除缓存成功", Toast.LENGTH_SHORT).show();
                buildSettingItems();
                break;
            case R.id.settingAboutBtn:
                Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.settingLogoutBtn:
                // Logs out first, shows "Logged out!", then returns RESULT_OK to the caller and
                // finishes.
                CurrentUserManager.getInstance().logout();
                Toast.makeText(SettingActivity.this, "退出成功！", Toast.LENGTH_SHORT).show();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("init_tab", 0);
                // "init_tab" 0 tells the caller which tab to show after logout.
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.shareToFriend:
                // The title, text and link for sharing come from OnlineConfigModule and are passed
                // to ShareActivity as extras.
                OnlineConfigModule module = OnlineConfigModule.getInstance();
                Intent shareIntent = new Intent(SettingActivity.this, ShareActivity.class);
                shareIntent.putExtra("title", module.getInviteFriendsTitle());
                shareIntent.putExtra("content", module.getInviteFriendsContent());
                shareIntent.putExtra("target_url", module.getInviteFriendsUrl());
                startActivity(shareIntent);
                break;
            // Any other id does nothing.
            default:
                break;
        }
    }
}
