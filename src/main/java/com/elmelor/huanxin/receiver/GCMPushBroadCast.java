/*
 * Turns each broadcast's "alert" extra into a system notification titled with the app's label,
 * using the default notification sound and opening the app's launch activity when tapped. The
 * notification id never changes, so a new message replaces the one already shown instead of adding
 * another. The notification manager is fetched once per receiver instance and reused.
 */
package com.elmelor.huanxin.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class GCMPushBroadCast extends BroadcastReceiver {
	/**
	 * Used both as the notification id and as the PendingIntent request code, so every call
	 * targets the same notification and the same pending intent.
	 */
	protected static int notificationId = 341;
	protected static int pushCode = 365;
	/**
	 * Stays null until the first showNotification call, which fills it from the context.
	 */
	protected NotificationManager notificationManager = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("info", "gcmpush onreceive");
		String message = intent.getStringExtra("alert");
		showNotification(context, message, true);
	}
	public void showNotification(Context context, String message, boolean sound) {
        if(notificationManager == null){
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try{
	        String applicationName = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
	    	String packageName = context.getApplicationInfo().packageName;
	    	
	    	Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	    	
	        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
	                .setSmallIcon(context.getApplicationInfo().icon)
	                .setSound(notificationSound)
	                .setWhen(System.currentTimeMillis())
	                .setAutoCancel(true);
	        
	        // The package's own launch intent is what the notification opens when tapped.
	        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
	        // FLAG_UPDATE_CURRENT with the fixed request code updates the existing PendingIntent
	        // with this intent's extras instead of keeping older ones.
	        PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	        builder.setContentTitle(applicationName);
	        builder.setTicker(message);
	        builder.setContentText(message);
	        builder.setContentIntent(pIntent);
            Notification notification = builder.build();
	        notificationManager.notify(notificationId, notification);
        }catch(Exception e){
			e.printStackTrace();
		}
	}
}
