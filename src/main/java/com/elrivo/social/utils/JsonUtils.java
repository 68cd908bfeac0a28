/*
 * Shares one Gson instance to parse JSON into OrderInfo and to serialize any object back to JSON.
 */
package com.elrivo.social.utils;

import com.google.gson.Gson;

import com.elrivo.social.im.OrderInfo;

public class JsonUtils {

    private static Gson gson=new Gson();

    public static OrderInfo fromJson(String json)
    {
        return gson.fromJson(json,OrderInfo.class);
    }

    public static String toJson(Object object)
    {
        return gson.toJson(object);
    }


}
