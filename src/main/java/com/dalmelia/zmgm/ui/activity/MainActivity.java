/*
 * Main tabbed screen with four tabs. A FragmentTabHost holds the content fragments and a custom
 * TabHost draws the tab bar, both filled in one pass over the tab_names array. Every tab tap
 * passes through interceptTabSelect, which sends the user-center tab to authorization when nobody
 * is logged in, refreshes notices when the message badge is showing, and fetches news. Per-tab
 * "new" badges are shown and hidden through EventBus events. selectedTab is shared by the
 * lifecycle and intent handlers: onPause sets it to -1, so onResume only switches tabs when
 * something has chosen a tab since the last pause.
 */
package com.dalmelia.zmgm.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.account.FeedRequest;
import com.dalmelia.zmgm.account.NewsChecker;
import com.dalmelia.zmgm.account.NoticeManager;
import com.dalmelia.zmgm.account.CurrentUserManager;
import com.dalmelia.zmgm.init.ServiceLocator;
import com.dalmelia.zmgm.http.CallBack;
import com.dalmelia.zmgm.http.protocol.ResponseProtocol;
import com.dalmelia.zmgm.ui.fragment.CirclesFragment;
import com.dalmelia.zmgm.ui.fragment.HomeFragment;
import com.dalmelia.zmgm.ui.fragment.MessageCenterFragment;
import com.dalmelia.zmgm.ui.fragment.UserCenterFragment;
import com.dalmelia.zmgm.ui.widget.TabHost;
import com.dalmelia.zmgm.wrapper.IntHolder;
import com.dalmelia.zmgm.wrapper.IntPair;
import com.dalmelia.zmgm.wrapper.IntTuple;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    /**
     * Extra read from the result of request requestCode; a value other than -1 makes this screen
     * relaunch through SplashActivity.
     */
    public static final String INIT_TAB_KEY = "init_tab";

    private FragmentTabHost tabHost;
    private TabHost tabBar;
    private String[] titles;
    private CallBack<ResponseProtocol> callBack;
    /**
     * Tab to select on the next onResume; -1 means no pending selection.
     */
    int selectedTab = 0;

    /**
     * Badge views, one per tab, in the same order as the tab indices because initTabs registers
     * them in loop order.
     */
    private ArrayList<View> newIconViews = new ArrayList<View>();

    /**
     * Screen density, stored statically in initLayout so other code can read it without a Context.
     */
    public static float density;
    /**
     * The only request code onActivityResult acts on; every other code goes straight to super.
     */
    public static int requestCode = 111;
    /**
     * Time of the last back press that showed the exit hint; 0 until the first press.
     */
    private long exitTime = 0;


    @Override
    protected void initLayout() {
        // titles must be loaded before initTabs builds one tab per entry.
        titles = getResources().getStringArray(R.array.tab_names);
        ServiceLocator.checkUpdate(this);
        DisplayMetrics det = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(det);
        density = det.density;
        FeedRequest.of(this);
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabBar = (TabHost) findViewById(R.id.myTabs);

        // The isRegistered guard prevents a second registration, which EventBus rejects.
        // registerSticky also delivers any stored sticky events right away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }


        initTabs();

        Intent intent = getIntent();
        handleNoticeIntent(intent);

    }

    @Override
    protected void onResume() {
        if (tabBar != null && selectedTab != -1)
            tabBar.setCurrentItem(selectedTab);
        // Fetches news on every resume with the NoticeCallBack created in initTabs.
        NewsChecker.getInstance().fetchNews(callBack);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        // Clears the pending tab so a later resume does not reapply an old selection.
        selectedTab = -1;
        super.onPause();
    }


    /**
     * 初始化各个tab及其Fragment
     */
    private void initTabs() {
        // setup must run before any addTab call.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // Declared outside the loop, so an index above 3 would keep the previous class.
        Class fragmentClass = null;
        for (int i = 0; i < titles.length; i++) {
            switch (i) {
                case 0:
                    fragmentClass = HomeFragment.class;
                    break;
                case 1:
                    fragmentClass = CirclesFragment.class;
                    break;
                case 2:
                    fragmentClass = MessageCenterFragment.class;
                    break;
                case 3:
                    fragmentClass = UserCenterFragment.class;
                    break;
            }
            // The FragmentTabHost gets its own indicator view. A second view from createTabView
            // fills the visible bar, and only that second view's badge is registered.
            tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(createTabView(i)), fragmentClass, null);
            View tabItem = createTabView(i);
            tabBar.addTab(i, tabItem);
            registerNewIconView(tabItem);
        }

        tabBar.setOnTabChangeListener(this);
        callBack = new NoticeCallBack(this);
    }


    /**
     * Builds one tab view: the icon is chosen by index 0-3 and the label comes from titles[index].
     */
    private View createTabView(int index) {
        View tabItem = View.inflate(this, R.layout.view_tab, null);
        ImageView imageView = (ImageView) tabItem.findViewById(R.id.mTabIcon);
        switch (index) {
            case 0:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_tab_home));
                break;
            case 1:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_tab_circles));
                break;
            case 2:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_tab_msg));
                break;
            case 3:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_tab_usercenter));
                break;
        }
        TextView textView = (TextView) tabItem.findViewById(R.id.mTabLabel);
        textView.setText(titles[index]);
        return tabItem;
    }


    /**
     * Returning true cancels the selection. Tab 3 requires a logged-in user, otherwise
     * AuthorizeActivity opens with auto_finish false and a bottom-in animation.
     */
    @Override
    public boolean interceptTabSelect(int i) {

        if (i == 3) {
            if (!CurrentUserManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent(MainActivity.this, AuthorizeActivity.class);
                intent.putExtra("auto_finish", false);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_to_top);
                return true;
            }
        }

        tabHost.setCurrentTab(i);

        //消息tab有新提示时刷新通知
        if (isNewIconShown(2) && i == 2) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof MessageCenterFragment)
                        ((MessageCenterFragment) fragment).refreshNotices();
                }
            }

        }

        if (isNewIconShown(1) && i == 1) {
        }

        // Every selection that is allowed through also triggers a news fetch.
        NewsChecker.getInstance().fetchNews(callBack);
        return false;
    }


    /**
     * Back must be pressed twice within 2000 ms to exit. Example: exitTime starts at 0, so the
     * first press shows the hint and records the time; a second press 1500 ms later finishes and
     * ends the process with System.exit(0).
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次返回退出应用", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request 111 with RESULT_OK and a non-null Intent.
        if (resultCode != RESULT_OK || requestCode != this.requestCode || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A returned tab index is kept in selectedTab, then the screen closes and the app restarts
        // through SplashActivity.
        int initTab = data.getIntExtra(INIT_TAB_KEY, -1);
        if (initTab != -1) {
            selectedTab = initTab;
            finish();
            Intent i = new Intent(this, SplashActivity.class);
            startActivity(i);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onLoginSuccess() {
        super.onLoginSuccess();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String scheme = intent.getScheme();
        if ("main".equals(scheme)) {
            try {
                selectedTab = Integer.parseInt(intent.getData().getHost());
            } catch (Exception e) {
                selectedTab = 0;
            }
        } else if ("zmgm".equals(scheme)) {
            handleNoticeIntent(intent);
        } else if (intent.getBooleanExtra("KEY_CLOSE_APP", false)) {
            finish();
        }
        // Replaces the stored intent so that later getIntent calls see this one.
        setIntent(intent);
    }


    /**
     * A URI whose host is "notice" preselects the message tab and marks NoticeManager dirty.
     */
    private void handleNoticeIntent(Intent intent) {
        if (intent.getData() != null) {
            if (intent.getData().getHost().equals("notice")) {
                selectedTab = 2;
                NoticeManager.getInstance().markDirty();
            }
        }
    }


    @Override
    protected void relaunchMain() {
        Intent i = new Intent(MainActivity.this, SplashActivity.class);
        startActivity(i);
        finish();
    }

    //////////////////////////////
    //// new icon
    //////////////////////////////
    private void registerNewIconView(View tabItem) {
        assert tabItem != null;
        View newIconView = tabItem.findViewById(R.id.icon_new);
        newIconViews.add(newIconView);
    }

    private void showNewIcon(int index) {
        // index must be below the number of registered tabs, otherwise ArrayList.get throws.
        View view = newIconViews.get(index);
        view.setVisibility(View.VISIBLE);
    }

    private void hideNewIcon(int index) {
        View view = newIconViews.get(index);
        // INVISIBLE keeps the badge's layout space, so the tab label does not shift.
        view.setVisibility(View.INVISIBLE);

    }

    private boolean isNewIconShown(int index) {
        return newIconViews.get(index).getVisibility() == View.VISIBLE;
    }

    ///////////////////////
    //// EventBus
    ///////////////////////

    public void onEventMainThread(IntTuple pair) {
        // The first value is the tab whose badge is shown. For tab 0 the second value is reposted
        // as a sticky IntHolder. Removing this sticky event stops it from being delivered again on
        // a later registration.
        int tab = pair.getFirst();
        showNewIcon(tab);
        if (tab == 0) {
            EventBus.getDefault().postSticky(new IntHolder(pair.getSecond()));
        }
        EventBus.getDefault().removeStickyEvent(pair);
    }

    /**
     * The first value is the index of the tab whose badge is hidden.
     */
    public void onEventMainThread(IntPair pair) {
        hideNewIcon(pair.getFirst());
    }
}
