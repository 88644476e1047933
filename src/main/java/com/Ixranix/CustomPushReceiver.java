/*
 * Receives push broadcasts, reads the JSON payload stored as a string under the "com.parse.Data"
 * extra, and posts a notification that opens SplashScreen for payloads not flagged as background.
 * onPushReceive parses the payload and keeps the incoming intent in pushIntent. handlePushData
 * then pulls the title, message and action out of it. showNotification copies the kept intent's
 * extras onto the launch intent and hands it to PushNotifier. The open and dismiss callbacks only
 * call the parent class.
 */
package com.Ixranix;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.activity.t24.SplashScreen;
import com.parse.ParsePushBroadcastReceiver;
import com.utils.t24.PushNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPushReceiver extends ParsePushBroadcastReceiver {
    private final String tag = CustomPushReceiver.class.getSimpleName();
    /**
     * A new PushNotifier is created here each time a notification is shown.
     */
    private PushNotifier notifier;
    private Intent pushIntent;

    @Override
    protected void onPushReceive(Context ctx, Intent intent) {
        super.onPushReceive(ctx, intent);

        // This check runs only after the parent class has already handled the intent.
        if (intent == null)
            return;

        try {
            JSONObject json = new JSONObject(intent.getExtras().getString(
                    "com.parse.Data"));

            Log.e(tag, "Push received: " + json);

            // keep the push intent so its extras can be copied to the notification intent
            pushIntent = intent;

            // pushIntent must be set before this call, because showNotification copies its extras.
            handlePushData(ctx, json);

        } catch (JSONException e) {
            Log.e(tag, "Push message json exception: " + e.getMessage());
        }
    }

    @Override
    protected void onPushDismiss(Context ctx, Intent intent) {
        super.onPushDismiss(ctx, intent);
    }

    @Override
    protected void onPushOpen(Context ctx, Intent intent) {
        super.onPushOpen(ctx, intent);
    }


    private void handlePushData(Context context, JSONObject mainObj) {
        String title, message, action;
        boolean isBackground;
        JSONObject dataObj;

        try {
            // Every key read here is required: a missing is_background, data, title, message or
            // action throws, is logged, and no notification is shown.
            isBackground = mainObj.getBoolean("is_background");
            dataObj = mainObj.getJSONObject("data");

            title = dataObj.getString("title");
            message = dataObj.getString("message");
            action = dataObj.getString("action");

            Intent resultIntent = null;

            // A payload with is_background true ends here without any notification.
            if (!isBackground) {
                resultIntent = new Intent(context, SplashScreen.class);
                showNotification(context, title, message, action,
                        resultIntent);
            }

        } catch (JSONException e) {
            Log.e(tag, "Push message json exception: " + e.getMessage());
        }
    }

    private void showNotification(Context context, String title,
                                  String message, String action, Intent intent) {
        notifier = new PushNotifier(context);

        // Copy the coming intent
        intent.putExtras(pushIntent.getExtras());
        // Start in a new task, clearing the existing activity stack
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        notifier.showNotificationMessage(title, message, action, intent);

    }
}
