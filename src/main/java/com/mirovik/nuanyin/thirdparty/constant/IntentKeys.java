/*
 * Collects string keys and type tags used as names in maps, extras and messages, as DialogManager
 * does with its dialog maps, plus the app's storage directories. Lookups compare the whole value,
 * case included, so the value, not the constant name, is what both sides must agree on. All
 * entries except the directory paths are compile-time constants that callers copy in when
 * compiled; the paths are built once, when the class is first initialized, from the storage root
 * SDCardUtils reports.
 */
package com.mirovik.nuanyin.thirdparty.constant;

import com.mirovik.nuanyin.core.utils.SDCardUtils;

/**
 * 页面传参，日志命名路径 key
 */
public class IntentKeys {
  /**
   * Changing any value here needs every user recompiled, because each user holds its own copy of
   * the string.
   */
  public static final String TITLE = "title";
  public static final String TYPE = "type";
  public static final String LABEL = "label";
  public static final String NOTICE = "notice";
  public static final String VALUE = "value";
  /**
   * VALUE, VALUE_ONE and VALUE_TWO are three distinct strings, so all three can sit in one map
   * without overwriting each other.
   */
  public static final String VALUE_ONE = "value_one";
  public static final String VALUE_TWO = "value_two";
  public static final String INPUT_TYPE = "input_type";
  /**
   * Same value as PHOTO below, so in one map or Bundle the two names address the same entry and
   * the later write wins.
   */
  public static final String PHOTO_ALT = "photo";
  public static final String EXPRESSION = "expression";
  public static final String GIFT = "gift";
  public static final String CONVERSATION_ID = "conversation_id";
  /* 环信 */
  public static final String EXT = "ext";
  /**
   * The EXT_ keys switch to camelCase values starting with ext, unlike the snake_case around them;
   * changing a value breaks matching against data written with the old one.
   */
  public static final String EXT_GIFT_ID = "extGiftId";
  public static final String EXT_DURATION = "extDuration";
  public static final String EXT_CALL_RESULT = "extCallResult";
  public static final String EXT_SEND_NICK_NAME = "extSendNickName";
  public static final String EXT_THUMBNAIL_HEIGHT = "extThumbnailHeight";
  public static final String EXT_THUMBNAIL_WIDTH = "extThumbnailWidth";
  public static final String EXT_TEXT_HIDDEN_KEY = "extTextHiddenKey";
  public static final String EXT_BUBBLE_RESULT_KEY="extBubbleResultKey";
  public static final String EXT_BUBBLE_MSG="extBubbleMsg";
  public static final String CALL_STATUS = "call_status";
  public static final String CONNECT_STATE = "connect_state";
  public static final String ACCEPT_STATE = "accept_state";
  public static final String PHONE = "phone";
  public static final String TAB = "tab";
  /**
   * From here on, every TYPE_ value is its constant name in lower case, with
   * TYPE_MESSAGE_RECEIVED_ALT as the one exception.
   */
  public static final String TYPE_CHATPRESENTER_VOICE = "type_chatpresenter_voice";
  public static final String TYPE_CHATPRESENTER_GIFT = "type_chatpresenter_gift";
  public static final String TYPE_CHATPRESENTER_PHONE = "type_chatpresenter_phone";
  public static final String TYPE_CHATPRESENTER_MESSAGE_CHANGED = "type_chatpresenter_message_changed";
  public static final String TYPE_REGISTDIALOG_PHOTO = "type_registdialog_photo";
  public static final String TYPE_DIALOGUTILS_GIFT = "type_dialogutils_gift";
  public static final String TYPE_EMOJIADAPTER_EXPRESSION = "type_emojiadapter_expression";
  public static final String TYPE_PHONE_GIFT = "type_phone_gift";
  public static final String TYPE_WEBVIEW_GIFT = "type_webview_gift";
  public static final String TYPE_MESSAGE_RECEIVED = "type_message_received";
  /**
   * Equal to TYPE_MESSAGE_RECEIVED, so a receiver cannot tell which of the two names a sender
   * used.
   */
  public static final String TYPE_MESSAGE_RECEIVED_ALT = "type_message_received";
  public static final String TYPE_MESSAGE_CHANGED = "type_message_changed";
  public static final String TYPE_MESSAGE_READ = "type_message_read";
  public static final String TYPE_MESSAGE_DELIVERED = "type_message_delivered";
  public static final String TYPE_ORDER_REFUSE = "type_order_refuse";
  public static final String TYPE_ORDER_ACCEPTED = "type_order_accepted";
  public static final String TYPE_ORDER_SUBMIT = "type_order_submit";
  public static final String TYPE_ORDER_COMPLETE = "type_order_complete";
  public static final String TYPE_ORDER_CONTINUE = "type_order_continue";
  public static final String TYPE_ORDER_COMPLAIN = "type_order_complain";
  public static final String TYPE_ORDER_FREE_CHAT = "type_order_free_chat";
  public static final String TYPE_ORDER_ONLY_FIVE_MINUTE = "type_order_only_five_minute";
  public static final String TYPE_FOLLOW = "type_follow";
  public static final String TYPE_SERVE_PUBLISH_TAG="type_serve_publish_tag";
  public static final String TYPE_SERVE_PUBLISH_PHOTO="type_serve_publish_photo";
  public static final String TYPE_NOTIFY_ORDER_STATUS_CHANGE="type_notify_order_status_change";
  public static final String STATE = "state";
  public static final String PHONE_SERVICE = "phone_service";
  public static final String SHOW_VIEW = "show_view";
  public static final String STOP = "stop";
  /**
   * TAB_ID and ITEM_ID use camelCase values and differ from TAB, so "tab" and "tabId" are two
   * separate entries.
   */
  public static final String TAB_ID = "tabId";
  public static final String ITEM_ID = "itemId";
  public static final String SEX = "sex";
  public static final String AGE = "age";
  public static final String TAG = "tag";
  public static final String ORDER_ID = "order_id";
  /**
   * Distinct from USER_ID, so both can be set on the same target.
   */
  public static final String REPORT_USER_ID = "report_user_id";
  public static final String ORDER = "order";
  public static final String HX_NOTIFY = "hx_notify";
  public static final String HX_ASSISTANT = "hx_assistant";
  /**
   * Differs from TYPE_HEART_BEAT further down; the two tags never match each other.
   */
  public static final String TYPE_REFRESH_HEART_BEAT = "type_refresh_heart_beat";
  public static final String TYPE_MINEPRESENTER_GOTO_MESSAGE = "type_minepresenter_goto_message";
  public static final String TYPE_MINEINFOPRESENTER_DETAIL = "type_mineinfopresenter_detail";
  public static final String TYPE_MINECHANGEPHONE_SUCCESS = "type_minechangephone_success";
  public static final String TYPE_MINECHANGEORDER_SUCCESS = "type_minechangeorder_success";
  public static final String TYPE_MINECOMPLAINT_PHOTO = "type_minecomplaint_photo";
  public static final String TYPE_CHATPRESENTER_PHOTO = "type_chatpresenter_photo";
  /**
   * Holds the same folder name APP_DIR builds from, but as a separate literal, so editing one
   * leaves the other unchanged.
   */
  public static final String APP_FOLDER = "banbianyu";
  /**
   * Its value is upper case, unlike the snake_case keys around it; DialogManager files the buyer's
   * portrait URL under it, or an empty string when none is set.
   */
  public static final String HEAD_PORTRAIT_KEY = "HEAD_PORTRAIT";

  public static final String BUY_ORDER = "buy_order";
  public static final String SELLER_ORDER = "seller_order";
  public static final String VOICE_STATUS = "voice_status";
  public static final String IS_SHOW_FUNCTION = "is_show_function";
  public static final String PHONE_MODE = "phone_mode";
  public static final String PHONE_MODE_ENCOUNTER = "phone_mode_encounter";
  public static final String PHONE_MODE_VOICE_CALL = "phone_mode_voice_call";
  /**
   * The value carries a key_ prefix that the constant name lacks.
   */
  public static final String VOICE_CARD_EDIT_STATUS = "key_voice_card_edit_status";
  public static final String TYPE_CLOSE_ENCOUNTER_WAIT = "type_close_encounter_wait";
  public static final String STOP_PHONE = "stop_phone";
  public static final String CURRENT_CHAT_USER = "current_chat_user";
  public static final String IS_PUBLISHED = "is_published";
  public static final String USER_PHONE = "user_phone";
  public static final String USER_LEVEL = "user_level";
  /**
   * DialogManager files the order's buyer id under this key.
   */
  public static final String USER_ID = "user_id";
  public static final String NEED_PUSH_NOTIFICATION = "need_push_notification";
  public static final String IS_PROMPTED_MADE_VOICE_CARD="is_prompted_made_voice_card";
  public static final String APP_CONFIG = "app_config";
  public static final String BACK_TO_BACKGROUND = "back_to_background";


  /* 消息 */
  public static final String TYPE_NOTIFY_FOLLOW_CHANGE = "type_notify_follow_change";
  public static final String TYPE_NOTIFY_VOICE_STATUS_CHANGE = "type_notify_voice_status_change";
  public static final String TYPE_NOTIFY_HX_STATUS_CHANGE = "type_notify_hx_status_change";
  public static final String TYPE_NOTIFY_GIFT_RECEIVED = "type_notify_gift_received";
  public static final String TYPE_NOTIFY_OTHER_DEVICE_LOGIN = "type_notify_other_device_login";
  public static final String TYPE_NOTIFY_ASSISTANT_NOTITY = "type_notify_assistant_notity";
  public static final String TYPE_NOTIFY_EM_LOGIN_SUCCESS = "type_notify_em_login_success";
  public static final String TYPE_SERVEPERSONAL_ORDER = "type_servepersonal_order";
  public static final String TYPE_CHAT_ORDER = "type_chat_order";
  public static final String TYPE_REQUEST_RELOGIN = "type_request_relogin";
  public static final String TYPE_LOGIN_EXIT = "type_login_exit";
  public static final String TYPE_HEART_BEAT = "type_heart_beat";
  public static final String TYPE_NOTIFY_PHONE_SERVICE_PREPARED = "type_notify_phone_service_prepared";

  /**
   * The DOTS tags are six unrelated strings; TYPE_ORDER_TASK_DOTS and TYPE_MSG_FOLLOW_DOTS are not
   * built from the others, so each must be matched on its own.
   */
  public static final String TYPE_ORDER_DOTS = "type_order_dots";
  public static final String TYPE_FOLLOW_DOTS = "type_follow_dots";
  public static final String TYPE_TASK_DOTS = "type_task_dots";
  public static final String TYPE_MSG_DOTS = "type_msg_dots";
  public static final String TYPE_ORDER_TASK_DOTS = "type_order_task_dots";
  public static final String TYPE_MSG_FOLLOW_DOTS = "type_msg_follow_dots";
  public static final String TYPE_PHONE_SUCCESS = "type_phone_success";
  public static final String TYPE_PHOTO_PREVIEW_DEL_URL = "type_photo_preview_del_url";
  /**
   * 消息体中的字段
   */
  public static final String CANCEL = "cancel";
  /**
   * DialogManager sets this to false for its order and message dialogs and leaves it out of the
   * recharge and notice maps.
   */
  public static final String TOUCH_CANCEL = "touch_cancel";
  public static final String HINT = "hint";
  public static final String CONTENT = "content";
  /**
   * Every DialogManager dialog puts its confirm button text here, while only the order dialog sets
   * CANCEL.
   */
  public static final String CONFIRM = "confirm";
  public static final String CATEGORY = "category";
  public static final String PHOTO = "photo";
  public static final String VOICE = "voice";
  public static final String VIDEO = "video";
  /**
   * DialogManager puts this under TYPE for the recharge and notice dialogs.
   */
  public static final String SYSTEM = "system";
  public static final String ID = "id";
  public static final String USER = "user";
  public static final String SERVE = "serve";
  public static final String SERVE_ID = "serve_id";
  public static final String SERVES = "serves";
  public static final String FROM = "from";
  public static final String FILE = "file";
  public static final String TIME = "time";
  public static final String GENDER = "gender";
  /**
   * AGE_MIN and AGE_MAX are separate from AGE, so a single age and a range can coexist.
   */
  public static final String AGE_MIN = "age_min";
  public static final String AGE_MAX = "age_max";
  public static final String CONSTELLATION = "constellation";
  public static final String DATA = "data";
  public static final String IS_VALID_ORDER = "isValidOrder";
  public static final String MAX_COUNT = "max_count";
  /**
   * These four values are in PascalCase; a lookup with any other casing misses them.
   */
  public static final String SELECTED_IMAGES = "SelectedImages";
  public static final String PREVIEW_IMAGES = "PreviewImages";
  public static final String CURRENT_POSITION = "CurrentPosition";
  public static final String IS_FROM_TAKE_PHOTO = "IsFromTakePhoto";

  /**
   *  应用目录
   */
  public static final String APP_DIR = SDCardUtils.INSTANCE.getSDCardPath()+"banbianyu/";
  /**
   * APP_DIR above calls SDCardUtils, so it and the four paths from it are computed at class
   * initialization and fixed from then on. The root is joined with no separator added: a root of
   * /storage/x/ gives /storage/x/banbianyu/image/ here.
   */
  public static final String IMAGE_DIR = APP_DIR+"image/";
  public static final String LOG_DIR = APP_DIR + "log/";
  public static final String AUDIO_DIR = APP_DIR + "audio/";
  /**
   * Each path ends in a slash so a file name can be appended directly; nothing here creates the
   * directories.
   */
  public static final String DOWNLOAD_DIR = APP_DIR + "download/";


}
