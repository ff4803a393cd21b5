/*
 * Holds shared preference keys, intent extra keys, request codes, page sizes, URI scheme prefixes
 * and broadcast action names. The nested ApiHosts class keeps a list of candidate server hosts,
 * filled in its static initializer with the default first. It stores the chosen host under the key
 * "api" in private preferences named "api". Both host methods read preferences through ToastUtil's
 * context, so that context must be available before either is called.
 */
package com.dalmelia.zmgm;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmelia.zmgm.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static final String PREFS_NAME = "zmgm";

    public static final String MIDDLE_SUFFIX = "_middle";

    // 是否开启应用加锁保护的Preferences的Key
    public final static String KEY_PROTECT_APP = "KEY_PROTECT_APP";

    // 应用关闭的Preferences的Key
    public final static String KEY_CLOSE_APP = "KEY_CLOSE_APP";

    public final static String AUTO_FINISH_KEY = "auto_finish";

    // 列表一页加载的数量
    public final static int LIST_PAGE_SIZE = 16;

    /**
     * Page numbering starts at 1, not 0.
     */
    public final static int FIRST_PAGE = 1;

    // 用户协议
    public static class UserAgreement {
        public static String USER_PROTOCOL_URL = "http://app.example/userprotocol";
        public static String TITLE_TEXT = "用户协议";

        public static class ApiHosts {
            /**
             * A mutable public list, so its order and contents can be changed at runtime. The
             * default host is always the first entry added.
             */
            public static List<String> hostList = new ArrayList<String>();
            private static String DEFAULT_HOST = "http://203.0.113.1:3002";

            static {
                hostList.add(DEFAULT_HOST);

                hostList.add("http://203.0.113.2:3001");
                hostList.add("http://192.168.1.71:3001");
            }

            public static String getApiHost() {
                SharedPreferences api = ToastUtil.getContext().getSharedPreferences("api", Context.MODE_PRIVATE);
                // Returns the default host when no host has been saved yet.
                return api.getString("api", DEFAULT_HOST);
            }

            public static void setApiHost(String host) {
                SharedPreferences.Editor editor = ToastUtil.getContext().getSharedPreferences("api", Context.MODE_PRIVATE).edit();
                editor.putString("api", host);
                // commit writes the change before returning, so a following getApiHost reads the
                // new host.
                editor.commit();
            }
        }
    }

    // 话题
    public static final String USER_ID_KEY = "user_id";
    public static final String BLOG_ID_KEY = "blog_id";
    public static final String CHANNEL_ID_KEY = "channel_id";
    public static final String CHANNEL_NAME_KEY = "channel_name";
    // 注册
    public static final int REGISTER_DEFAULT = 1;
    public static final String REGISTER_TYPE_KEY = "register_type";
    public static final int REGISTER_TYPE_FIRST = 1;
    public static final int REGISTER_TYPE_SECOND = 2;
    public static final String THREE_PARTY_DATA_KEY = "three_party_data";
    // 添加图片
    public static String PICTURE_TYPE = "picture";
    /**
     * Distinct request codes tell a picked picture apart from a captured one when the result comes
     * back.
     */
    public static int REQUEST_PICK_PICTURE = 100;
    public static int REQUEST_CAPTURE_PICTURE = 101;

    /**
     * Prefixes that mark where an image comes from: drawable, file, content or assets.
     */
    public static String DRAWABLE_SCHEME = "drawable://";
    public static String FILE_SCHEME = "file://";
    public static String CONTENT_SCHEME = "content://";
    public static String ASSETS_SCHEME = "assets://";
    public static int PAGE_SIZE = 15;


    // 广播
    public static String ACTION_START_LOAD = "action_start_load_activity";
    public static String ACTION_FINISH_LOAD = "action_finish_load_activity";
    public static String ACTION_DESC_LOAD = "action_desc_load_activity";


    // 邀请页
    public static String TITLE_KEY = "title";
    public static String INVITE_TITLE_PRIMARY = "邀请好友";
    public static String WEBSITE_URL = "http://www.company.example";
    public static String INVITE_TITLE_SECONDARY = "邀请好友";
    public static String IS_GUEST_KEY = "isGuest";
    public static String URL_KEY = "url";


    /**
     * A shared static slot for one Runnable, null when none is stored.
     */
    public static Runnable pendingTask = null;

    /**
     * Load state codes: 0 for the first load, 1 for later ones.
     */
    public static class LoadStates {
        // 第一次加载
        public final static int STATE_FIRST = 0;
        public final static int STATE_SECOND = 1;
    }
}
