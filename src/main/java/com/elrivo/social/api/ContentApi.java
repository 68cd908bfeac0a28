/*
 * Declares Retrofit form posts to app.php for order and chat operations, covering both actions
 * that change an order and lookups of order lists, details, status and recorded chats. Every
 * method takes the same String-to-String field map and returns a cold RxJava Observable of
 * BaseResponse. That response is either typed with a payload model or left raw for calls that
 * report only the envelope. Several models are shared across calls, so one model change can reach
 * more than one reply.
 */
package com.elrivo.social.api;

import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.model.OrderDetail;
import com.elrivo.social.model.OrderDetailInfo;
import com.elrivo.social.model.OrderNoInfo;
import com.elrivo.social.model.OrderDetailInfo2;
import com.elrivo.social.model.ListenStatus;
import com.elrivo.social.model.OrderListItem;
import com.elrivo.social.model.OrderStatus;
import com.elrivo.social.model.PagedList;
import com.elrivo.social.model.TopicUserInfo;
import com.elrivo.social.model.UserPair;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ContentApi<T> {

    /**
     * Field maps are sent as url-encoded pairs. A null key or value makes Retrofit throw when the
     * request is built, rather than sending an empty field.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> rateChat(@FieldMap HashMap<String, String> params);

    /**
     * fetchInvitations and fetchOpenOrders share PagedList<TopicUserInfo>, so a change to that model
     * affects both replies.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<PagedList<TopicUserInfo>>> fetchInvitations(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<PagedList<TopicUserInfo>>> fetchOpenOrders(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<UserPair>> fetchOrderUsers(@FieldMap HashMap<String, String> params);

    /**
     * inviteToChat and publishOrder both decode into OrderNoInfo; keep that model in step with
     * both replies.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderNoInfo>> inviteToChat(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderStatus>> fetchOrderStatus(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<ListenStatus>> fetchListenState(@FieldMap HashMap<String, String> params);

    /**
     * fetchOrderDetail decodes into OrderDetailInfo and fetchChatSummary into OrderDetailInfo2, so
     * the two replies are not interchangeable.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderDetailInfo>> fetchOrderDetail(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<OrderDetail>>> fetchRecordedChats(@FieldMap HashMap<String, String> params);

    /**
     * Same List<ChatUserInfo> payload as AccountApi.fetchOnlineUsers.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<ChatUserInfo>>> fetchResponders(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> pickResponder(@FieldMap HashMap<String, String> params);

    /**
     * fetchUserOrders decodes a plain List, unlike the PagedList replies of fetchInvitations and
     * fetchOpenOrders, so no paging wrapper is read here.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<List<OrderListItem>>> fetchUserOrders(@FieldMap HashMap<String, String> params);

    /**
     * chargeMinute, grabOrder, cancelOrder and acceptInvitation each send one request per
     * subscription, so subscribing twice posts the action twice.
     */
    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> chargeMinute(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> grabOrder(@FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderDetailInfo2>> fetchChatSummary(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse<OrderNoInfo>> publishOrder(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> cancelOrder(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("app.php")
    Observable<BaseResponse> acceptInvitation(@FieldMap HashMap<String, String> params);

}
