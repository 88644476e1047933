/*
 * Builds and posts one notification per call. The action is added to the caller's intent, which is
 * then wrapped in an immutable PendingIntent. On Android O and later a default-importance channel
 * is created first, because the builder there needs a channel id.
 */
package com.utils.t24;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.haber.t24.R;

/**
 * Raises the notification of a push; tapping it starts the given intent with the push's action.
 */
public class PushNotifier {
	private static final String CHANNEL_ID = "news";
	/**
	 * Every push reuses this id, so a new push replaces the previous notification rather than
	 * adding another.
	 */
	private static final int NOTIFICATION_ID = 724;
	private Context context;

	public PushNotifier(Context context) {
		this.context = context;
	}

	public void showNotificationMessage(String title, String message, String action, Intent intent) {
		// This changes the caller's intent itself.
		intent.putExtra("action", action);
		// Request code 0 with FLAG_UPDATE_CURRENT makes pushes to the same target share one
		// PendingIntent, whose extras are replaced by those of the latest push.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Haberler",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_action_star)
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
