/*
 * Declares the server's HTTP endpoints as a Retrofit interface, which RetrofitClient.create turns
 * into a proxy that builds requests against the configured base URL. Each method returns an RxJava
 * 1 Observable that emits the whole response body as one String, so callers do the parsing.
 * Parameters travel as URL-encoded form fields on @FormUrlEncoded POSTs and as query parameters on
 * GETs, and several POSTs carry none. With Retrofit's RxJava adapter nothing is sent until
 * subscription, and each new subscription issues another request.
 */
package com.mirovik.nuanyin.thirdparty.http.api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Paths have no leading slash, so Retrofit appends them to whatever path the base URL carries.
 * Segment casing such as userservice versus userService is sent exactly as written, and URL paths
 * are case-sensitive.
 */
public interface ApiService {

    //约会状态相关
    @FormUrlEncoded
    @POST("api/statusservice/getEncounter")
    Observable<String> getEncounter(@FieldMap Map<String, String> fields);


    @GET("api/commonservice/getappconfig")
    Observable<String> getAppConfig(@QueryMap Map<String, String> fields);

    @GET("api/commonservice/getuploadimgtoken")
    Observable<String> getUploadImgToken(@QueryMap Map<String, String> fields);

    @GET("api/loginservice/autologin")
    Observable<String> autoLogin(@QueryMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/gateservice/login")
    Observable<String> login(@FieldMap Map<String, String> fields);

    /**
     * Adding to the blacklist is a GET whose parameters land in the URL, while removal through
     * deleteblacklist is a form POST.
     */
    @GET("api/userservice/addblacklist")
    Observable<String> addBlacklist(@QueryMap Map<String, String> fields);

    /**
     * POST with no parameter: because POST requires a body, Retrofit sends an empty one.
     */
    @POST("api/userservice/queryblacklist")
    Observable<String> queryBlacklist();

    @FormUrlEncoded
    @POST("api/userservice/deleteblacklist")
    Observable<String> deleteBlacklist(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/userservice/follow")
    Observable<String> followUser(@FieldMap Map<String, String> fields);

    @GET("api/userservice/queryfollowrelation")
    Observable<String> queryFollowRelation(@QueryMap Map<String, String> fields);

    @GET("api/userservice/followrelationlist")
    Observable<String> queryFollowRelationList(@QueryMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/userservice/addfeedback")
    Observable<String> addFeedback(@FieldMap Map<String, String> fields);

    @GET("api/userservice/balanceQuery")
    Observable<String> balanceQuery(@QueryMap Map<String, String> fields);

    @GET("api/userservice/queryuserdetails")
    Observable<String> queryUserDetails(@QueryMap Map<String, String> fields);

    @GET("api/userservice/queryuseridbyhxid")
    Observable<String> queryUserIdByHxId(@QueryMap Map<String, String> fields);

    @GET("api/userservice/queryUserInfoByHxId")
    Observable<String> queryUserInfoByHxId(@QueryMap Map<String, String> fields);

    @GET("api/userservice/generateVoiceScore")
    Observable<String> generateVoiceScore(@QueryMap Map<String, String> fields);

    @GET("api/userservice/generateVoiceCard")
    Observable<String> generateVoiceCard(@QueryMap Map<String, String> fields);

    @GET("api/userservice/queryVoiceScore")
    Observable<String> queryVoiceScore(@QueryMap Map<String, String> fields);

    /**
     * Uses userService with a capital S, unlike the neighbouring userservice paths, so this casing
     * has to be kept.
     */
    @GET("api/userService/queryUserVoice")
    Observable<String> queryUserVoice(@QueryMap Map<String, String> fields);

    @GET("api/userservice/queryVoiceCard")
    Observable<String> queryVoiceCard(@QueryMap Map<String, String> fields);

    @GET("api/userservice/queryMatchScore")
    Observable<String> queryMatchScore(@QueryMap Map<String, String> fields);

    @GET("api/userservice/queryIntimacyScore")
    Observable<String> queryIntimacyScore(@QueryMap Map<String, String> fields);

    @GET("api/goodsservice/querygiftlist")
    Observable<String> queryGiftList(@QueryMap Map<String, String> fields);

    /**
     * Both gift-list calls are parameterless POSTs, so they send empty bodies.
     */
    @POST("api/orderservice/getmygiftlist")
    Observable<String> getMyGiftList();

    @POST("api/orderservice/getmyreceivegiftlist")
    Observable<String> getMyReceiveGiftList();

    /**
     * Gift submission goes over GET, so every parameter appears in the query string.
     */
    @GET("api/orderservice/submitgift")
    Observable<String> submitGift(@QueryMap Map<String, String> fields);

    @GET("api/statusservice/hasfreechat")
    Observable<String> hasFreeChat(@QueryMap Map<String, String> fields);

    @POST("api/statusservice/hasfreemeetuser")
    Observable<String> hasFreeMeetUser();

    @GET("api/statusservice/getuseronlinestatus")
    Observable<String> getUserOnlineStatus(@QueryMap Map<String, String> fields);

    @POST("api/userService/getusermeetandrelease")
    Observable<String> getUserMeetAndRelease();

    @GET("api/userservice/myfollowList")
    Observable<String> queryMyFollowList(@QueryMap Map<String, String> fields);

    @GET("api/userservice/myfansList")
    Observable<String> queryMyFansList(@QueryMap Map<String, String> fields);

    /**
     * Without parameters, the request URL is just the base URL plus this path.
     */
    @GET("api/userservice/querypersondetails")
    Observable<String> getPersonDetails();

    @GET("api/userservice/querymyexdetail")
    Observable<String> getMyExDetail();

    /**
     * This call and modifyPersonDetails below send identical form POSTs to modifypersondetails, so
     * changing one route means changing both.
     */
    @FormUrlEncoded
    @POST("api/userservice/modifypersondetails")
    Observable<String> updatePersonDetails(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/userservice/modifymobilephone")
    Observable<String> modifyMobilePhone(@FieldMap Map<String, String> fields);

    /**
     * Unlike msgCodeBindPhone below, this code request carries no fields and sends an empty body.
     */
    @POST("api/userService/msgCodeModifyPhone")
    Observable<String> msgCodeModifyPhone();

    @FormUrlEncoded
    @POST("api/userService/msgCodeBindPhone")
    Observable<String> msgCodeBindPhone(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/commonService/verifyMsgCode")
    Observable<String> verifyMsgCode(@FieldMap Map<String, String> fields);

    @GET("api/userService/msgCodeLogin")
    Observable<String> msgCodeLogin(@QueryMap Map<String, String> fields);

    @GET("api/loginservice/getToken")
    Observable<String> getToken();

    @POST("api/gateservice/logout")
    Observable<String> logout();

    @GET("api/userservice/queryhomepage")
    Observable<String> queryHomePage(@QueryMap Map<String, String> fields);

    /**
     * Builds the same request as updatePersonDetails above.
     */
    @FormUrlEncoded
    @POST("api/userservice/modifypersondetails")
    Observable<String> modifyPersonDetails(@FieldMap Map<String, String> fields);

    @POST
    Observable<String> postRequest(@Url String url, @Body RequestBody requestBody);

    @GET("api/statusservice/voicetiming")
    Observable<String> voiceTiming(@QueryMap Map<String, String> fields);

    @GET("api/statusservice/heartbeat")
    Observable<String> heartbeat(@QueryMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/orderservice/getmyorderlist")
    Observable<String> getMyOrderList(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/orderservice/getmycommentlist")
    Observable<String> getMyCommentList(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/statusservice/finishorder")
    Observable<String> finishOrder(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/userService/modifyExtendInfo")
    Observable<String> modifyExtendInfo(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/orderservice/comment")
    Observable<String> commentOrder(@FieldMap Map<String, String> fields);

    /**
     * Order submission is a GET with query parameters, whereas the other order calls around it are
     * form POSTs.
     */
    @GET("api/orderservice/submit")
    Observable<String> submitOrder(@QueryMap Map<String, String> fields);

    /**
     * The same getorder path exists twice: this variant sends the parameters as a form body, and
     * getOrder below sends them as GET query parameters.
     */
    @FormUrlEncoded
    @POST("api/orderservice/getorder")
    Observable<String> getOrderByForm(@FieldMap Map<String, String> fields);

    @GET("api/orderservice/getorder")
    Observable<String> getOrder(@QueryMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/statusservice/acceptorder")
    Observable<String> acceptOrder(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/statusservice/refuseorder")
    Observable<String> refuseOrder(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/orderservice/complaint")
    Observable<String> complaintOrder(@FieldMap Map<String, String> fields);


    //orderservice/encounter
    @FormUrlEncoded
    @POST("api/orderservice/encounter")
    Observable<String> encounter(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/userservice/reportuser")
    Observable<String> reportUser(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/orderservice/refill")
    Observable<String> refillOrder(@FieldMap Map<String, String> fields);


    @FormUrlEncoded
    @POST("api/goodsservice/modifygoods")
    Observable<String> modifyGoods(@FieldMap Map<String, String> fields);

    @GET("api/goodsservice/querygoodscommentlist")
    Observable<String> queryGoodsCommentList(@QueryMap Map<String, String> fields);

    @GET("api/orderservice/getreforderbyuser")
    Observable<String> getRefundOrderByUser(@QueryMap Map<String, String> fields);

    @GET("api/goodsservice/querytags")
    Observable<String> queryTags(@QueryMap Map<String, String> fields);

    @GET("api/opusService/queryUserOpusList")
    Observable<String> queryUserOpusList(@QueryMap Map<String, String> fields);

    /**
     * A goods list served under userservice, while the other goods calls sit under goodsservice.
     */
    @FormUrlEncoded
    @POST("api/userservice/querymygoodslist")
    Observable<String> queryMyGoodsList(@FieldMap Map<String, String> fields);


    @FormUrlEncoded
    @POST("api/userService/queryMyGrowthTask")
    Observable<String> queryMyGrowthTask(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/userService/queryMyServiceTask")
    Observable<String> queryMyServiceTask(@FieldMap Map<String, String> fields);

    //领取积分
    @FormUrlEncoded
    @POST("api/userService/receivePoint")
    Observable<String> receivePoint(@FieldMap Map<String, String> fields);


    @FormUrlEncoded
    @POST("api/userService/certification")
    Observable<String> certification(@FieldMap Map<String, String> fields);

    /**
     * A parameterless POST like queryBlacklist, so Retrofit sends an empty body.
     */
    @POST("api/userService/certificationQuery")
    Observable<String> certificationQuery();


    @GET("api/goodsservice/querygoodscategorylist")
    Observable<String> queryGoodsCategoryList(@QueryMap Map<String, String> fields);

    @GET("api/goodsservice/searchgoodslist")
    Observable<String> searchGoodsList(@QueryMap Map<String, String> fields);

    @GET("api/goodsservice/getgoodsdetail")
    Observable<String> getGoodsDetail(@QueryMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/userService/queryMyAlbum")
    Observable<String> queryMyAlbum(@FieldMap Map<String, String> fields);

    /**
     * Adding and deleting album photos are separate form POSTs to addUserAlbumPhoto and
     * delUserAlbumPhoto, and the Java names do not match the path segments exactly.
     */
    @FormUrlEncoded
    @POST("api/userService/addUserAlbumPhoto")
    Observable<String> addUserAlbumPhoto(@FieldMap Map<String, String> fields);


    @FormUrlEncoded
    @POST("api/userService/delUserAlbumPhoto")
    Observable<String> deleteUserAlbumPhoto(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/userService/getUserPhoto")
    Observable<String> getUserPhoto(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("api/userService/setMeetuserSwitch")
    Observable<String> setMeetUserSwitch(@FieldMap Map<String, String> fields);


}
