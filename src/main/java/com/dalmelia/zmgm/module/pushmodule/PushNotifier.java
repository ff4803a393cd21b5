package com.dalmelia.zmgm.module.pushmodule;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalmelia.zmgm.R;
import com.dalmelia.zmgm.http.protocol.PushProtocol;
import com.dalmelia.zmgm.util.Logger;

public class PushNotifier {

    public static final PushNotifier INSTANCE = new PushNotifier();

    private PushNotifier(){}

    public static PushNotifier getInstance(){
        return INSTANCE;
    }

    public void showNotification(Context context,PushProtocol protocol) {
        final NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        final String title = protocol.getTitle();
        String tickerText = protocol.getTickerText();
        String text = protocol.getContent();
        // When the protocol has no ticker text, the ticker falls back to the title.
        if (tickerText == null){
            tickerText = title;
        }
        Notification notification = new Notification();
        notification.icon = R.drawable.test_logo;
        notification.tickerText = tickerText;
        notification.when = System.currentTimeMillis();

        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;

        String path = protocol.getLocation();
        Uri uri = Uri.parse("zmgm://" + path);
        Logger.log(uri.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PendingIntent pend = PendingIntent.getActivity(context, 0, intent,0);
        notification.setLatestEventInfo(context, title, text, pend);

        manager.notify(1, notification);
    }
}
