/*
 * Posts a status bar notification that carries a text message; tapping it opens
 * ShowMessageActivity with that text under "data". onReceive takes the message from the incoming
 * Intent's "message" extra, and onEnteringProximity posts a fixed message after showing a toast.
 * Both go through displayNotification, which starts from createNotification.
 */
package com.dev.simple_sound_system.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Toast;

public class ProximityAlertBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Serves as both the PendingIntent request code and the notification id, so a new notification
	 * replaces the previous one and FLAG_UPDATE_CURRENT swaps in the new message extra.
	 */
	private static final int NOTIFICATION_ID = 9999;
	String notify_difference;
	long time = 0;
	long difference_milli = 0;
	public void onEnteringProximity(Context c) {
		System.out.println("Inside receiver");
		
		Toast.makeText(c, "in side receiver", Toast.LENGTH_LONG).show();
		displayNotification(c, "Entering Proximity");
	}

	private void displayNotification(Context c, String message) {
		System.out.println("Message in display notificatiosn:"+message);
		String ns = Context.NOTIFICATION_SERVICE;
		Intent i = new Intent(c, ShowMessageActivity.class);
		i.putExtra("data", message);
		NotificationManager nm = (NotificationManager) c.getSystemService(ns);
		// for the intent to start when the user click the notifiction entry in the taskbar
		PendingIntent pendingIntent = PendingIntent.getActivity(c,NOTIFICATION_ID, i,PendingIntent.FLAG_UPDATE_CURRENT);
		// notification message
		Notification notify = createNotification();
		notify.setLatestEventInfo(c, c.getResources().getString(R.string.notification_textAlert),message, pendingIntent);
		// Plain assignment replaces the flags and defaults set in createNotification:
		// FLAG_SHOW_LIGHTS is dropped, and DEFAULT_ALL covers sound, vibration and lights.
		notify.flags = Notification.FLAG_AUTO_CANCEL;
		notify.defaults = Notification.DEFAULT_ALL;
		nm.notify(NOTIFICATION_ID, notify);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("Current Time:"+System.currentTimeMillis());
		System.out.println("Difference:"+difference_milli);
		System.out.println("Time:"+time);
		// Posts only once the current time reaches time plus difference_milli; both fields start
		// at zero.
		if((System.currentTimeMillis())>=(difference_milli + time)){
		String message = intent.getStringExtra("message");
		System.out.println("Message inonReceive is:"+message);
		displayNotification(context, message);
		}
	}

private Notification createNotification() {
		
		Notification notification = new Notification();
		
		notification.icon = R.drawable.app_icon;
		notification.when = System.currentTimeMillis();
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		
		notification.ledARGB = Color.WHITE; 
		notification.ledOnMS = 1500; 
		notification.ledOffMS = 1500;
		
		return notification;		
	}
}
