package com.elrivo.social;

import static org.junit.Assert.assertEquals;

import com.elrivo.social.request.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Users of the server stand-in over HTTP, as the other side of a test's screens, and the user under test signed in. */
public final class ServerCalls {
    private static final String PWD = "secret1";

    private ServerCalls() {
    }

    /** One call as the user {uid, ticket}, its data as key, value pairs; the envelope, whatever its code. */
    public static JsonObject reply(String[] who, String serviceId, String... data) throws Exception {
        JsonObject json = new JsonObject();
        for (int i = 0; i < data.length; i += 2) {
            json.addProperty(data[i], data[i + 1]);
        }
        return post(new FormBody.Builder().add("serviceId", serviceId).add("uid", who[0]).add("ticket", who[1])
                .add("data", json.toString()).build());
    }

    /** The same, which must succeed. */
    public static JsonObject call(String[] who, String serviceId, String... data) throws Exception {
        JsonObject reply = reply(who, serviceId, data);
        assertEquals(reply.toString(), "200", reply.get("code").getAsString());
        return reply;
    }

    /** A new order (S_03_02 published on 情感, S_03_03 an invitation of userId) with fee and tip in fen; its number. */
    public static String order(String[] who, String serviceId, String key, String value, String fee, String tip,
                               String... more) throws Exception {
        String[] data = new String[6 + more.length];
        String[] head = {key, value, "amount", fee, "addMoney", tip};
        System.arraycopy(head, 0, data, 0, 6);
        System.arraycopy(more, 0, data, 6, more.length);
        return call(who, serviceId, data).getAsJsonObject("data").get("orderNo").getAsString();
    }

    /** Registers the phone and completes its profile (S_02_28: sex, born 1995, the city code); its session. */
    public static String[] account(String phone, String sex, String city) throws Exception {
        TestServer.register(phone, PWD);
        JsonObject s = post(new FormBody.Builder().add("serviceId", "S_02_03")
                .add("data", "{\"phone\":\"" + phone + "\",\"password\":\"" + PWD + "\"}").build()).getAsJsonObject("data");
        String[] who = {s.get("uid").getAsString(), s.get("ticket").getAsString()};
        post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("serviceId", "S_02_28")
                .addFormDataPart("uid", who[0]).addFormDataPart("ticket", who[1])
                .addFormDataPart("data", "{\"userNickName\":\"n" + phone.substring(7) + "\",\"sex\":\"" + sex
                        + "\",\"birthday\":\"1995-05-05\",\"city\":\"" + city + "\"}")
                .addFormDataPart("userImg", "me.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1})).build());
        return who;
    }

    /** The account signed in through the app (AccountManager.signIn), its reference data loaded; its session. */
    public static String[] signIn(String phone, String sex, String city) throws Exception {
        account(phone, sex, city);
        final Object[] done = new Object[1];
        new AccountManager().signIn(phone, PWD, null, response -> done[0] = response);
        TestServer.idleUntil(() -> done[0] != null && App.getInstance().getTopics() != null && App.getInstance().getAges() != null
                && App.getInstance().getProvinces() != null && App.getInstance().getLabels() != null && App.getInstance().getCities() != null);
        return new String[]{App.getInstance().getUid(), App.getInstance().getTicket()};
    }

    public static JsonObject post(RequestBody body) throws Exception {
        Request request = new Request.Builder().url(TestServer.start().baseUrl() + "app.php").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
