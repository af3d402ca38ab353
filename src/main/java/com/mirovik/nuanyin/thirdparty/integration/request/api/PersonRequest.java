/*
 * Collects string keys for person, phone, feedback, comment, release, gift, order, blacklist,
 * authentication, logout and album actions, plus static builders that turn caller values into
 * string parameter maps. Numbers become text by concatenation with an empty string. Several
 * builders read the current user's id from the user repository on each call and send it as
 * cur_userid. getParams is the one override here and returns the reflection-built map of this
 * instance's fields.
 */
package com.mirovik.nuanyin.thirdparty.integration.request.api;

import android.text.TextUtils;

import com.mirovik.nuanyin.thirdparty.data.model.MinePersonInfo;
import com.mirovik.nuanyin.thirdparty.data.repository.impl.UserRepositoryImpl;

import java.util.HashMap;
import java.util.Map;

public class PersonRequest extends DeviceInfoRequest {

    /**
     * These two query names are camel-case text, while every constant below has a lowercase value
     * starting with key_.
     */
    public static final String QUERY_MY_DETAIL = "queryMyDetail";
    public static final String QUERY_PERSON_DETAILS = "queryPersonDetails";

    public static final String MODIFY_PERSON_BIRTHDAY_KEY = "key_modify_person_birthday";
    public static final String MODIFY_PERSON_PIC_KEY = "key_modify_person_pic";
    public static final String MODIFY_PERSON_NICK_KEY = "key_modify_person_nick";
    public static final String MODIFY_PERSON_SEX_KEY = "key_modify_person_sex";
    public static final String MODIFY_PERSON_HOBBY_KEY = "key_modify_person_hobby";
    public static final String MODIFY_TAG_INFO_KEY = "key_modify_tag_info";

    public static final String SEND_MSG_BIND_PHONE_KEY = "key_send_msg_bind_phone";
    public static final String VERIFY_OLD_PHONE_KEY = "key_verify_old_phone";
    public static final String SEND_MSG_MODIFY_PHONE_KEY = "key_send_msg_modify_phone";
    public static final String MODIFY_PHONE_NUM_KEY = "key_modify_phone_num";

    public static final String ADD_FEEDBACK_KEY = "key_add_feedback";

    public static final String QUERY_COMMENT_LIST_KEY = "key_query_comment_list";
    public static final String ADD_COMMENT_KEY = "key_add_comment";
    public static final String COMPLAINT_ORDER_KEY = "key_complaint_order";
    public static final String REPORT_USER_KEY = "key_report_user";
    public static final String QUERY_SERVICE_TASK_KEY = "key_query_service_task";
    public static final String QUERY_GROWTH_TASK_KEY = "key_query_growth_task";
    public static final String RECEIVE_POINT_TASK_KEY = "key_receive_point_task";

    public static final String QUERY_HAS_RELEASE_KEY = "key_query_has_release";
    public static final String QUERY_RELEASE_WAIT_LIST_KEY = "key_query_release_wait_list";
    public static final String QUERY_RELEASE_PASS_LIST_KEY = "key_query_release_pass_list";
    public static final String QUERY_RELEASE_NOT_PASS_LIST_KEY = "key_query_release_not_pass_list";

    public static final String QUERY_SEND_GIFT_LIST_KEY = "key_query_send_gift_list";
    public static final String QUERY_RECEIVE_GIFT_LIST_KEY = "key_query_receive_gift_list";

    public static final String QUERY_ORDER_LIST_KEY = "key_query_order_list";
    public static final String QUERY_ORDER_DETAIL_KEY = "key_query_order_detail";
    public static final String FINISH_ORDER_KEY = "key_finish_order";
    public static final String ACCEPT_ORDER_KEY = "key_accept_order";
    public static final String REFUSE_ORDER_KEY = "key_refuse_order";

    public static final String QUERY_BLACK_LIST_KEY = "key_query_black_list";
    public static final String DELETE_BLACK_LIST_KEY = "key_delete_black_list";

    public static final String AUTHENTICATION_KEY = "key_authentication";
    public static final String QUERY_AUTHENTICATION_KEY = "key_query_authentication";

    public static final String LOGOUT_KEY = "key_logout";

    public static final String MODIFY_PERSON_GENDER_KEY = "key_modify_person_gender";

    public static final String QUERY_MY_ALBUM_KEY = "key_query_my_album";
    public static final String ADD_MY_ALBUM_KEY = "key_add_my_album";
    public static final String DELETE_MY_ALBUM_KEY = "key_delete_my_album";

    /**
     * Album paging uses the underscored names page_size and page_index, unlike the pagesize and
     * pageindex of the other request classes; for example (20, 1) gives page_size "20" and
     * page_index "1".
     */
    public static Map<String , String> albumPageParams(int pageSize, int pageIndex){
        HashMap<String, String> map = new HashMap<>();
        map.put("page_size", pageSize+"");
        map.put("page_index", pageIndex+"");
        return map;
    }

    /**
     * Stores the thumbnail under thumbnail_url; either argument may be null and is then kept as a
     * null entry.
     */
    public static Map<String , String> albumPhotoParams(String photoUrl, String photoThumbnail){
        HashMap<String, String> map = new HashMap<>();
        map.put("photo_url", photoUrl);
        map.put("thumbnail_url", photoThumbnail);
        return map;
    }

    /**
     * Builds the same one-entry photo_id map as photoIdParams below.
     */
    public static Map<String , String> deletePhotoParams(String photoId){
        HashMap<String, String> map = new HashMap<>();
        map.put("photo_id" , photoId);
        return map;
    }

    public static Map<String , String> photoIdParams(String photoId){
        HashMap<String, String> map = new HashMap<>();
        map.put("photo_id" , photoId);
        return map;
    }

    /**
     * Sends name as cert_name and ic as cert_no, unchanged.
     */
    public static Map<String , String> authParams(String name, String ic){
        HashMap<String, String> map = new HashMap<>();
        map.put("cert_name", name);
        map.put("cert_no", ic);
        return map;
    }

    public static Map<String , String> blockedUserParams(String userID){
        HashMap<String, String> map = new HashMap<>();
        map.put("blocked_user_id", userID);
        return map;
    }

    /**
     * acceptOrderParams, refuseOrderParams, finishOrderParams and orderIdParams all build an
     * identical one-entry order_id map.
     */
    public static Map<String , String> acceptOrderParams(String orderID){
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderID);
        return map;
    }

    public static Map<String , String> refuseOrderParams(String orderID){
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderID);
        return map;
    }

    public static Map<String , String> finishOrderParams(String orderID){
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderID);
        return map;
    }

    public static Map<String , String> orderIdParams(String orderID){
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderID);
        return map;
    }

    /**
     * Arguments come in the order status, index, size, while orderListParams and commentListParams
     * take size before index; for example (2, 1, 10) gives status "2", page_index "1", page_size
     * "10".
     */
    public static Map<String , String> releaseListParams(int status, int pageIndex, int pageSize){
        HashMap<String, String> map = new HashMap<>();
        map.put("status", status+"");
        map.put("page_index", pageIndex+"");
        map.put("page_size", pageSize+"");
        return map;
    }

    public static Map<String , String> taskIdParams(int taskId){
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", taskId+"");
        return map;
    }

    /**
     * task_type is always "1"; no caller value is taken.
     */
    public static Map<String , String> taskParams(){
        HashMap<String, String> map = new HashMap<>();
        map.put("task_type", 1+"");
        return map;
    }

    /**
     * Adds the current user's id as cur_userid alongside the reported user id, the numeric report
     * type as text, the content and the image URL string as passed.
     */
    public static Map<String , String> reportParams(String reportedUserId,
                                                    int reportType,
                                                    String reportContent,
                                                    String imgUrls){
        HashMap<String, String> map = new HashMap<>();
        map.put("cur_userid", UserRepositoryImpl.getInstance().getCurrentUser().getId());
        map.put("reported_user_id", reportedUserId);
        map.put("report_type", reportType+"");
        map.put("report_content", reportContent);
        map.put("img_urls", imgUrls);
        return map;
    }

    /**
     * Same shape as reportParams but tied to an order: order_id, complaint_type as text, content
     * and img_urls.
     */
    public static Map<String , String> complaintParams(String orderId,
                                                    int complaintType,
                                                    String content,
                                                    String imgUrls){
        HashMap<String, String> map = new HashMap<>();
        map.put("cur_userid", UserRepositoryImpl.getInstance().getCurrentUser().getId());
        map.put("order_id", orderId);
        map.put("complaint_type", complaintType+"");
        map.put("content", content);
        map.put("img_urls", imgUrls);
        return map;
    }

    /**
     * order_filter_type is always "0". Parameters arrive as size then index, so (1, 20, 2) gives
     * order_status "1", page_size "20", page_index "2".
     */
    public static Map<String , String> orderListParams(int status, int pageSize, int pageIndex){
        HashMap<String, String> map = new HashMap<>();
        map.put("cur_userid", UserRepositoryImpl.getInstance().getCurrentUser().getId());
        map.put("order_filter_type", 0+"");
        map.put("order_status", status+"");
        map.put("page_index", pageIndex+"");
        map.put("page_size", pageSize+"");
        return map;
    }

    /**
     * point is turned into text, so 5 becomes "5".
     */
    public static Map<String , String> addCommentParams(String orderId,
                                                     String content, int point){
        HashMap<String, String> map = new HashMap<>();
        map.put("cur_userid", UserRepositoryImpl.getInstance().getCurrentUser().getId());
        map.put("order_id", orderId);
        map.put("content", content);
        map.put("point", point+"");
        return map;
    }

    /**
     * type fills comment_filter_type and page comes last, so (0, 20, 3) asks for page_index "3"
     * with page_size "20".
     */
    public static Map<String , String> commentListParams(int type, int pageSize, int page){
        HashMap<String, String> map = new HashMap<>();
        map.put("cur_userid", UserRepositoryImpl.getInstance().getCurrentUser().getId());
        map.put("comment_filter_type", type+"");
        map.put("page_index", page+"");
        map.put("page_size", pageSize+"");

        return map;
    }

    public static Map<String , String> phoneParams(String phone){
        HashMap<String, String> map = new HashMap<>();
        map.put("cur_userid", UserRepositoryImpl.getInstance().getCurrentUser().getId());
        map.put("phone",phone);
        return map;
    }

    /**
     * Carries the new number, the code as rnd_code and the token as msg_token, plus cur_userid.
     */
    public static Map<String , String> changePhoneParams(String newPhone, String code, String token){
        HashMap<String, String> map = new HashMap<>();
        map.put("cur_userid", UserRepositoryImpl.getInstance().getCurrentUser().getId());
        map.put("new_phone_number",newPhone);
        map.put("rnd_code", code);
        map.put("msg_token", token);
        return map;
    }

    /**
     * Binding names its code msg_code, whereas changePhoneParams names it rnd_code.
     */
    public static Map<String , String> bindPhoneParams(String phone, String code){
        HashMap<String, String> map = new HashMap<>();
        map.put("cur_userid", UserRepositoryImpl.getInstance().getCurrentUser().getId());
        map.put("phone", phone);
        map.put("msg_code", code);
        return map;
    }

    /**
     * Feedback carries only cur_userid and the text.
     */
    public static Map<String , String> feedbackParams(String content){
        HashMap<String, String> map = new HashMap<>();
        map.put("cur_userid", UserRepositoryImpl.getInstance().getCurrentUser().getId());
        map.put("content", content);
        return map;
    }

    public static Map<String , String> tagsParams(int type, String[] tags){
        // Joins the tags with commas and no spaces, so {"a","b","c"} gives "a,b,c"; tags must not
        // be null because its length is read first.
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < tags.length; i++){
            if(i != tags.length - 1){
                sb.append(tags[i]).append(",");
            }else{
                sb.append(tags[i]);
            }
        }

        // An empty array yields a one-character string holding the NUL character instead of an
        // empty string.
        if(tags.length == 0){
            sb.append("\0");
        }

        Map<String ,String> map = new HashMap<>();
        // type picks the single key: 0 is tags, and 1 to 5 are hobby_sport, hobby_game,
        // hobby_music, hobby_movie and hobby_food. Any other type returns an empty map.
        switch (type){
            case 0:
                map.put("tags", sb.toString());
                break;
            case 1:
                map.put("hobby_sport", sb.toString());
                break;
            case 2:
                map.put("hobby_game", sb.toString());
                break;
            case 3:
                map.put("hobby_music", sb.toString());
                break;
            case 4:
                map.put("hobby_movie", sb.toString());
                break;
            case 5:
                map.put("hobby_food", sb.toString());
                break;
            default:
                break;
        }

        return map;
    }

    /**
     * Copies only the fields that are set: gender is skipped when it is -1, and each string is
     * skipped when null.
     */
    public static Map<String , String> personInfoParams(MinePersonInfo info){
        HashMap<String, String> map = new HashMap<>();
        if(info.gender != -1)
            map.put("gender", info.gender+"");
        if(info.nick_name != null)
            map.put("nick_name", info.nick_name);
        if(info.birthday != null)
            map.put("birthday", info.birthday);
        if(info.pic_url != null)
            map.put("pic_url", info.pic_url);
        if(info.hobby != null){
            // A non-null but empty hobby is replaced on the passed object itself with a
            // one-character NUL string. The caller's info is therefore modified, and the hobby key
            // is still sent.
            if(TextUtils.isEmpty(info.hobby)){
                info.hobby = "\0";
            }
            map.put("hobby", info.hobby);
        }

        return map;
    }

    /**
     * Builds its map by reflection over this instance's class chain. The device fields from the
     * base class and the static key strings declared here all end up in it, keyed by field name.
     */
    @Override
    public Map<String , String> getParams(){
        return reflectParams(this.getClass());
    }


}
