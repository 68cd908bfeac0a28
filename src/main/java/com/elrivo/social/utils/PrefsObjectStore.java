package com.elrivo.social.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.elrivo.social.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in SharedPreferences: the file name picks the prefs file, the key the
 * entry. Objects are written with Java serialization and stored as Base64 text.
 */
public class PrefsObjectStore {

    public static void saveObject(String fileName, String key, Object object) {
        SharedPreferences.Editor editor = getPrefs(App.getInstance(), fileName).edit();
        if (object == null) {
            editor.remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            DebugLog.error("saveObject " + fileName + "/" + key + " failed: " + e);
        }
    }

    /**
     * Returns null when nothing is stored under the key or the stored bytes cannot be read back.
     */
    public static Object readObject(String fileName, String key) {
        String text = getPrefs(App.getInstance(), fileName).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            DebugLog.error("readObject " + fileName + "/" + key + " failed: " + e);
            return null;
        }
    }

    public static void putObject(String fileName, String key, Object object) {
        saveObject(fileName, key, object);
    }

    public static Object getObject(String fileName, String key) {
        return readObject(fileName, key);
    }

    /**
     * Removes every entry of the file.
     */
    public static void clear(Context context, String fileName) {
        getPrefs(context, fileName).edit().clear().apply();
    }

    private static SharedPreferences getPrefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
