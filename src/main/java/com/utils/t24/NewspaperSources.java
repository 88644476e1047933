package com.utils.t24;

import android.content.Context;
import android.widget.Toast;

/**
 * The newspapers whose front pages the headlines screen shows, in the order of NewspaperImages,
 * and the toast every screen shows its messages with.
 */
public class NewspaperSources {
	public static final String[] sourceLabels = {"Hürriyet", "Milliyet", "Sabah", "Sözcü",
			"Cumhuriyet", "Habertürk", "Posta", "Star", "Takvim"};

	public static void showToast(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}
}
