/*
 * Builds system notifications for incoming messages and invites, maps push payload JSON to the
 * Intent that opens the matching screen, and offers small helpers for strings, process state,
 * connectivity, the device id and a manifest key. The message notifications are posted only while
 * App reports the app in the background and the OrderInfo carries a non-empty msgid. Every
 * notification gets a random id, so each is posted as a new entry instead of replacing an earlier
 * one.
 */
package com.elrivo.social.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elrivo.social.App;
import com.elrivo.social.MainActivity;
import com.elrivo.social.R;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.ui.activity.chatoverActivity.ChatoverActivity;
import com.elrivo.social.ui.activity.inviteActivity.InviteActivity;
import com.elrivo.social.ui.activity.loginActivity.LoginActivity;

import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

	/**
	 * True for null, empty or whitespace-only text, so "  " is blank.
	 */
	public static boolean isBlank(final String value) {
		return value == null || value.length() == 0
				|| value.trim().length() == 0;
	}

	/**
	 * info must not be null, since its msgid is read right after the foreground check.
	 */
	public static void showMessageNotification(Context context,OrderInfo info,String text)
	{
		if(!App.getInstance().isAppInForeground())
		{
			String msgid = info.getMsgid();
			if (!TextUtils.isEmpty(msgid)){

                Uri soundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
						.setSmallIcon(R.mipmap.ic_launcher)
						.setContentTitle("Five")
						.setContentText(text)
                        .setSound(soundUri)
						.setVibrate(new long[]{500, 500, 500})
						.setAutoCancel(true);

                DebugLog.debug("getCurrentActivity==" + App.getInstance().getCurrentActivity());
                //设置解析到的主页
                Intent resultIntent = new Intent(context,MainActivity.class);
                resultIntent.putExtra("isInitChat", false);
                // msgid "31" is the only case that adds get_order=0 to the launch intent.
                if (msgid.equals("31")) {
                    resultIntent.putExtra("get_order", 0);
                }

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                // Beneath the launch go the manifest-declared parents of LoginActivity when logged
                // out, or of MainActivity when logged in.
                if (App.getInstance().isLoggedIn() == false) {
                    stackBuilder.addParentStack(LoginActivity.class);
                } else {
                    stackBuilder.addParentStack(MainActivity.class);
                }
                stackBuilder.addNextIntent(resultIntent);
				// With fixed request code 0 and FLAG_UPDATE_CURRENT, these notifications share one
				// PendingIntent whose extras the latest replaces, so an older notification opens
				// with the newest extras.
				PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(pendingIntent);

				//用户清理通知时不启动任何界面
				builder.setDeleteIntent(null);
				NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

				Notification notification = builder.build();
				// Assignment replaces whatever flags the builder set, leaving only auto-cancel.
				notification.flags=Notification.FLAG_AUTO_CANCEL;
				Random random = new Random();
				// A random id keeps earlier notifications on screen; ids can rarely collide,
				// replacing one.
				notificationManager.notify(random.nextInt(), notification);
			}
		}
	}

	public static void showNotification(Context context, OrderInfo info, String text){
		if(!App.getInstance().isAppInForeground() && !TextUtils.isEmpty(info.getMsgid()))
		{
			Uri soundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			// DEFAULT_VIBRATE in setDefaults makes the system use its default vibration, ignoring
			// the pattern given above.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentTitle("Five")
					.setContentText(text)
					.setSound(soundUri)
					.setVibrate(new long[]{500, 500, 500})
					.setAutoCancel(true)
					.setPriority(Notification.PRIORITY_DEFAULT)
					.setDefaults(Notification.DEFAULT_VIBRATE);

			Intent intent = new Intent();
			// The content intent names no component or action; FLAG_CANCEL_CURRENT with request
			// code 1 cancels the previous such PendingIntent before making this one.
			PendingIntent pi = PendingIntent.getActivity(context,1,intent,PendingIntent.FLAG_CANCEL_CURRENT);
			builder.setContentIntent(pi);

			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			Notification notification = builder.build();
			notification.flags=Notification.FLAG_AUTO_CANCEL;
			Random random = new Random();
			notificationManager.notify(random.nextInt(), notification);
		}
	}

	/**
	 * Returns null when the payload is not valid JSON. Otherwise the intent clears the existing
	 * task on launch and picks a screen by msgid: "31" MainActivity with get_order=0, "41"
	 * InviteActivity, "3" a private chat, "35" ChatoverActivity, "36" decided by needFinish, and
	 * anything else or missing MainActivity.
	 */
	public static Intent buildIntentForMessage(final Context context, String payload) {
		Class<?> clazz = null;
		Intent intent = null;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(payload);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObject != null) {
			String msgid = null;
			// Absent keys stay null rather than becoming the empty string optString would return.
			if(jsonObject.has("msgid"))
				msgid = jsonObject.optString("msgid");
			String orderNum = null;
            if(jsonObject.has("orderNo"))
                orderNum = jsonObject.optString("orderNo");
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			if("31".equals(msgid))
			{
				intent.putExtra("get_order", 0);
				clazz = MainActivity.class;
			}else if("41".equals(msgid))
			{
				clazz = InviteActivity.class;
			}else if("3".equals(msgid))
			{
                String friendID = null,friendName = null;
                String userType = null;
                if (jsonObject.has("fuid"))
                    friendID = jsonObject.optString("fuid");
                if (jsonObject.has("fname"))
                    friendName = jsonObject.optString("fname");
                if (jsonObject.has("userType"))
                    userType = jsonObject.optString("userType");

				DebugLog.debug("json===>"+payload);
                // Saves the order number and user type through App before the chat opens; either
                // may be null when the payload omits it.
                App.getInstance().saveConversationInfo(orderNum, userType , "1");

				intent.setData(Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
						.appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
						.appendQueryParameter("targetId", friendID).appendQueryParameter("title", friendName).build());
				clazz = MainActivity.class;
			}else if ("35".equals(msgid))
			{
                String userType = null;
                if(jsonObject.has("userType"))
                    userType = jsonObject.optString("userType");
				intent.putExtra("userType", userType);
				intent.putExtra("orderNum",orderNum);
				clazz = ChatoverActivity.class;
            } else if ("36".equals(msgid)) {
                String userType = null,needFinish = null;
                if (jsonObject.has("userType"))
                    userType = jsonObject.optString("userType");
                if (jsonObject.has("needFinish"))
                    needFinish = jsonObject.optString("needFinish");

                // Worked case: {"msgid":"36","needFinish":"0"} skips this branch and opens
                // MainActivity; only needFinish exactly "1" sends userType and orderNum to
                // ChatoverActivity.
                if (!TextUtils.isEmpty(needFinish) && needFinish.equals("1")) {
                    intent.putExtra("userType", userType);
                    intent.putExtra("orderNum", orderNum);
                    clazz = ChatoverActivity.class;
                } else {
                    clazz = MainActivity.class;
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

            } else {
				clazz = MainActivity.class;
			}

			if (clazz != null) {
				intent.setClass(context, clazz);
			}
		}
		return intent;
	}

	/**
	 * 显示一个邀请通知
	 * 
	 * @param context
	 * @return 是否显示成功
	 */
	public static boolean showInviteNotification(Context context,
			String title, String content) {
		boolean shown = false;

		// Any exception while building or posting becomes a false return instead of propagating;
		// unlike the message methods, this one posts whatever the foreground state.
		try {
            Uri soundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context).setSmallIcon(R.mipmap.ic_launcher)
					.setContentTitle(title).setContentText(content)
					.setSound(soundUri)
					.setVibrate(new long[] { 500, 500, 500 }).setAutoCancel(true);

			// Beneath InviteActivity go the manifest-declared parents of MainActivity.
			Intent resultIntent = new Intent(context, InviteActivity.class);
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addParentStack(MainActivity.class);
			stackBuilder.addNextIntent(resultIntent);
			PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
					PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager
					.notify(new Random().nextInt(), builder.build());
			shown = true;
		} catch (Exception e) {
			shown = false;
		}
		return shown;
	}

	public static void doNothing(String url, Context context){}

    public static boolean isAppInForeground(Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process named exactly as the package counts, and only at
            // IMPORTANCE_FOREGROUND; a null process list gives false.
            if (appProcess.processName.equals(context.getPackageName())
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

	public static <T> String join(T[] array, String cement) {
		StringBuilder builder = new StringBuilder();

		if (array == null || array.length == 0) {
			return null;
		}

		for (T t : array) {
			builder.append(t).append(cement);
		}

		// Every element is followed by cement, so the last one is trimmed: ["a","b"] with ","
		// builds "a,b," then "a,b". Null elements print as "null"; a null or empty array returns
		// null.
		builder.delete(builder.length() - cement.length(), builder.length());

		return builder.toString();
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// A null active network means no connection at all.
		return info != null && info.isConnected();
	}

    /**
     * Reads the telephony device identifier, which needs the READ_PHONE_STATE permission.
     */
    public static String getDeviceId(Context context, String namespace) {
        return ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static String getYunbaAppKey(Context context) {
        String appKey = null;

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (appInfo != null) {
                bundle = appInfo.metaData;
            }
            if (bundle != null) {
                appKey = bundle.getString("YUNBA_APPKEY");
                // The key must be exactly 24 characters; missing, non-string or other-length
                // values become "Error", while a missing package or absent metadata bundle leaves
                // null.
                if (appKey == null || appKey.length() != 24) {
                    appKey = "Error";
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
        }

        return appKey;
    }
}
