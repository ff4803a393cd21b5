/*
 * Static registry that creates the app's modules, keeps them in a map keyed by their class, and
 * stops them on removal. initModules must run before getService can return anything; it also
 * registers push-token upload handling, social-share handlers and the emoji repository, and caches
 * the screen width. removeModule and releaseModules call onStop on what they drop;
 * initShareAndLogin and checkUpdate act on an Activity and add nothing to the map.
 */
package com.dalmelia.zmgm.init;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.dalmelia.zmgm.module.ImageModule;
import com.dalmelia.zmgm.module.LocationModule;
import com.dalmelia.zmgm.module.Module;
import com.dalmelia.zmgm.module.OnlineConfigModule;
import com.dalmelia.zmgm.module.NetLoadingGate;
import com.dalmelia.zmgm.module.ShareModule;
import com.dalmelia.zmgm.module.pushmodule.PushRegistrar;
import com.dalmelia.zmgm.util.AppUtil;
import com.dalmelia.zmgm.util.CacheStore;
import com.dalmelia.zmgm.util.PushManager;
import com.dalmelia.zmgm.util.ToastUtil;
import com.bravilor.wmemoji.emoji.source.EmojiRepository;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 声明周期跟application相同，持有对service实例的引用，可以用来做初始化操作
 */
public class ServiceLocator {

	/**
	 * One instance per module class; a second put for the same class replaces the earlier entry.
	 */
	private static HashMap<Class<? extends Module<?>>, Module<?>> modules = new HashMap<Class<? extends Module<?>>, Module<?>>();

	public static void initModules(final Context context) {
		// Token names registered with PushManager under uploadPushToken, together with an
		// InitCallback that uploads all tokens once PushManager reports the upload finished.
		HashSet<String> tokens = new HashSet<String>();
		tokens.add("XingeToken");
		tokens.add("MiPushToken");
		tokens.add("login");
		PushManager.register("uploadPushToken", tokens, new InitCallback());
		//image
		ImageModule image = new ImageModule();
		image.initImageLoader(context);
		modules.put(ImageModule.class, image);
		// share
		ShareModule share = new ShareModule();
		share.initShare(context);
		modules.put(ShareModule.class, share);
		//定位
		LocationModule location = new LocationModule();
		location.startLocation(context);
		modules.put(LocationModule.class, location);
		
		//手机在线参数
		OnlineConfigModule onlineConfigModule = OnlineConfigModule.getInstance(); 
		// OnlineConfigModule comes from its own getInstance rather than a new instance, so the map
		// holds that shared object.
		onlineConfigModule.initOnlineConfig(context);
		modules.put(OnlineConfigModule.class, onlineConfigModule);
		//微信分享
		com.umeng.socialize.weixin.controller.UMWXHandler wxmSocialService = new com.umeng.socialize.weixin.controller.UMWXHandler(context, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		// Only this first handler has setToCircle(true); the second is added without it.
		wxmSocialService.setToCircle(true);
		wxmSocialService.addToSocialSDK();
		com.umeng.socialize.weixin.controller.UMWXHandler wxSocialService = new com.umeng.socialize.weixin.controller.UMWXHandler(context, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxSocialService.addToSocialSDK();
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
		//新表情输入
		EmojiRepository.getInstance(context);
		//push 推送
		PushRegistrar push = new PushRegistrar();
		push.registerPush(context);
		modules.put(PushRegistrar.class, push);
		// Read by ImageUrls, PicassoImageLoader, BlogDetailView and ImageGroup.
		CacheStore.putInt("screenWidth", AppUtil.getScreenWidth(context));
		NetLoadingGate.getInstance().register(context);
	}
	
	public static void initShareAndLogin(Activity context){
		// ToastUtil is attached to this Activity before the handlers are built.
		ToastUtil.attach(context);
		/**
		 * 腾讯QQ登陆
		 */
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		/**
		 * 腾讯QQ 分享     备注：腾讯QQ登陆和腾讯QQ分享需同时设置，目前设置的同一个账号。如需设置两个账号请分开设置APP_ID ,APP_KEY
		 */
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, 
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		/**
		 * 推送注册
		 */
		PushRegistrar push = new PushRegistrar();
		// This registrar is not stored in the module map, so getService cannot return it.
		push.registerPush(context);
	}
	/**
	 * 检查更新
	 * @param context
	 */
	public static void checkUpdate(Activity context){
		UmengUpdateAgent.update(context);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Module<?>> T getService(Class<T> clazz) {
		// The unchecked cast holds because each put pairs a class with an instance of it; an
		// absent class gives null.
		return (T) modules.get(clazz);
	}

	public static void removeModule(Class<? extends Module<?>> clazz) {
		Module<?> m = modules.remove(clazz);
		// onStop runs only if the class was registered.
		if (m != null)
			m.onStop();
	}

	public static void releaseModules() {
		Iterator<Entry<Class<? extends Module<?>>, Module<?>>> iterator = modules.entrySet().iterator();
		while (iterator.hasNext()) {
			// Each module's onStop runs before the map is cleared.
			iterator.next().getValue().onStop();
		}
		// After this, getService returns null until initModules runs again.
		modules.clear();
	}
}
