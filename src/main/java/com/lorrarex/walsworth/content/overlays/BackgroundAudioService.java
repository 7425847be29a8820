package com.lorrarex.walsworth.content.overlays;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.lorrarex.walsworth.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The notification of the audio overlay playing, shown while it plays (one plays at a time). An
 * entry point of the graph, so audio views reach the overlay factory's notification wrappers.
 */
@Singleton
public class BackgroundAudioService {
    static final String CHANNEL_ID = "audio_overlay";
    static final int NOTIFICATION_ID = 1;

    private final OverlayFactory _overlayFactory;
    private final Context _context;
    private final NotificationManager _notificationManager;

    @Inject
    public BackgroundAudioService(OverlayFactory overlayFactory, Context context) {
        _overlayFactory = overlayFactory;
        _context = context;
        _notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(String title) {
        RemoteViews view = _overlayFactory.getViewForAudioNotification();
        view.setTextViewText(R.id.audio_notification_title, _context.getString(R.string.audio_notification_playing, title));
        Notification notification = _overlayFactory.getBuilderForAudioNotification(_context)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContent(view)
                .setOngoing(true)
                .getNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The support builder knows no channels: the notification is given one afterwards.
            _notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, _context.getString(R.string.audio_notification_channel), NotificationManager.IMPORTANCE_LOW));
            notification = Notification.Builder.recoverBuilder(_context, notification).setChannelId(CHANNEL_ID).build();
        }
        _notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public void cancelNotification() {
        _notificationManager.cancel(NOTIFICATION_ID);
    }
}
