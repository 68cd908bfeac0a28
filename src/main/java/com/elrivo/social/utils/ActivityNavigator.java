package com.elrivo.social.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elrivo.social.App;
import com.elrivo.social.message.activity.MsgActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Opens screens with the extras they read, and reads those extras back on the opened screen.
 * Parameters passed as a JSON string travel in the PARAMS extra and are read with getParam.
 */
public class ActivityNavigator {

    /**
     * Intent extra that holds the JSON parameters given to start.
     */
    public static final String PARAMS = "params";

    /**
     * Opens cls with params, a JSON object as text such as {"userid":"42"}, in the PARAMS extra.
     */
    public static void start(Context context, Class<?> cls, String params) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(PARAMS, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls, String params) {
        start(context, cls, params);
    }

    public static void navigate(Context context, Class<?> cls, String params) {
        start(context, cls, params);
    }

    /**
     * The value of key in the JSON parameters the activity was started with. A missing key or
     * missing parameters give JsonNull, whose getAsString throws.
     */
    public static JsonElement getParam(Activity activity, String key) {
        String params = activity.getIntent().getStringExtra(PARAMS);
        if (TextUtils.isEmpty(params)) {
            return JsonNull.INSTANCE;
        }
        JsonObject object = JsonParser.parseString(params).getAsJsonObject();
        return object.has(key) ? object.get(key) : JsonNull.INSTANCE;
    }

    public static JsonElement getCache(Activity activity, String key) {
        return getParam(activity, key);
    }

    /**
     * A plain string extra of the activity that context is.
     */
    public static String getStringExtra(Context context, String key) {
        return ((Activity) context).getIntent().getStringExtra(key);
    }

    public static String getExtra(Context context, String key) {
        return getStringExtra(context, key);
    }

    /**
     * Opens the order chat (the private conversation screen) with targetId as peer and title as
     * its name. userType and orderType are handed to the conversation as text; source is not
     * read by it.
     */
    public static void startChat(Context context, int userType, int orderType, int source,
                                 String targetId, String title, String orderNum) {
        App.getInstance().openPrivateChat(context, targetId, title, orderNum,
                String.valueOf(userType), String.valueOf(orderType));
    }

    public static void startOrderChat(Context context, int userType, int orderType, int source,
                                      String targetId, String title, String orderNum) {
        startChat(context, userType, orderType, source, targetId, title, orderNum);
    }

    /**
     * Opens the free chat with a user (MsgActivity), which reads acceptId, title and avatar; its
     * conversation reads the private conversation's rong:// address. The session id is not read.
     */
    public static void startChat(Context context, String sessionId, String targetId, String title, String avatar) {
        Intent intent = new Intent(context, MsgActivity.class);
        intent.setData(Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath("private").appendQueryParameter("targetId", targetId).build());
        intent.putExtra("acceptId", targetId);
        intent.putExtra("title", title);
        intent.putExtra("avatar", avatar);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
