package android.databinding;

import android.view.View;

import com.mirovik.nuanyin.R;
import com.mirovik.nuanyin.databinding.ActivityMainBinding;
import com.mirovik.nuanyin.databinding.ActivitySplashBinding;
import com.mirovik.nuanyin.databinding.ItemDatabindingDummyBinding;
import com.mirovik.nuanyin.encounter.databinding.ActivityEncounterEntranceBinding;
import com.mirovik.nuanyin.encounter.databinding.ActivityEncounterWaitBinding;
import com.mirovik.nuanyin.encounter.databinding.ActivitySoundWaveBinding;
import com.mirovik.nuanyin.encounter.databinding.DialogEncounterConfirmBinding;
import com.mirovik.nuanyin.encounter.databinding.FragmentEncounterBinding;
import com.mirovik.nuanyin.message.databinding.ActivityChatBinding;
import com.mirovik.nuanyin.message.databinding.ActivityGiftPickerDialogBinding;
import com.mirovik.nuanyin.message.databinding.ActivityMessageEntranceBinding;
import com.mirovik.nuanyin.message.databinding.ActivityPhoneBinding;
import com.mirovik.nuanyin.message.databinding.FragmentEmojiBinding;
import com.mirovik.nuanyin.message.databinding.FragmentFollowListBinding;
import com.mirovik.nuanyin.message.databinding.FragmentGiftBinding;
import com.mirovik.nuanyin.message.databinding.FragmentMessageBinding;
import com.mirovik.nuanyin.message.databinding.FragmentMessageListBinding;
import com.mirovik.nuanyin.message.databinding.FragmentPhotoPickerBinding;
import com.mirovik.nuanyin.message.databinding.FragmentVoiceRecordBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineAboutOurBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineAlbumBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineAuthenticationBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineBlackListBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineChangePhoneBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineComplanintBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineFeedbackBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineGiftBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineHobbyBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineInfoBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineLevelBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineNickBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineOrderBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineOrderDetailBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineReleaseBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineSelectTagBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineSettingBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineValuateBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineVoiceCardBinding;
import com.mirovik.nuanyin.mine.databinding.ActivityMineVoiceCardEditBinding;
import com.mirovik.nuanyin.mine.databinding.FragmentGiftListBinding;
import com.mirovik.nuanyin.mine.databinding.FragmentMineBinding;
import com.mirovik.nuanyin.mine.databinding.FragmentOrderListBinding;
import com.mirovik.nuanyin.mine.databinding.FragmentReleaseListBinding;
import com.mirovik.nuanyin.mine.databinding.FragmentServiceLevelBinding;
import com.mirovik.nuanyin.mine.databinding.FragmentServiceValuateBinding;
import com.mirovik.nuanyin.mine.databinding.FragmentUserLevelBinding;
import com.mirovik.nuanyin.mine.databinding.FragmentUserValuateBinding;
import com.mirovik.nuanyin.mine.databinding.LayoutMineHeaderBinding;
import com.mirovik.nuanyin.recommend.databinding.ActivityRecommendEntranceBinding;
import com.mirovik.nuanyin.recommend.databinding.ActivityServeCustomizedDialogBinding;
import com.mirovik.nuanyin.recommend.databinding.ActivityServeDetailBinding;
import com.mirovik.nuanyin.recommend.databinding.ActivityServePersonalBinding;
import com.mirovik.nuanyin.recommend.databinding.ActivityServePickerBinding;
import com.mirovik.nuanyin.recommend.databinding.ActivityServePublishBinding;
import com.mirovik.nuanyin.recommend.databinding.ActivityServePurchaseDialogBinding;
import com.mirovik.nuanyin.recommend.databinding.FragmentElectedBinding;
import com.mirovik.nuanyin.recommend.databinding.FragmentRecommendBinding;
import com.mirovik.nuanyin.recommend.databinding.FragmentRecommendListBinding;
import com.mirovik.nuanyin.thirdparty.databinding.ActivityBaseWebviewBinding;
import com.mirovik.nuanyin.thirdparty.databinding.ActivityLoginBinding;
import com.mirovik.nuanyin.thirdparty.databinding.ActivityPhotoAlbumBinding;
import com.mirovik.nuanyin.thirdparty.databinding.ActivityPhotoPreviewBinding;
import com.mirovik.nuanyin.thirdparty.databinding.ActivitySampleBinding;
import com.mirovik.nuanyin.thirdparty.databinding.LayoutRecorderBinding;

/**
 * Translates between layout tags, layout ids, property ids and property names, and builds the
 * binding object for a layout. The lookups chain: getLayoutId(String) turns a tag into a layout id,
 * and getDataBinder(DataBindingComponent, View, int) turns that id into a binding.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    // Bindable property names, indexed by property id
    private static class a {
        /**
         * Each name's position in this array is its property id, so "_all" is id 0, "categoryId"
         * is 1 and "voiceUrl" is 29. Inserting, removing or reordering a name shifts every later
         * id, and an id stored elsewhere would then resolve to a different name. After "_all" the
         * names are kept in alphabetical order.
         */
        static String[] a = { 
            "_all",
            "categoryId",
            "categoryName",
            "categoryType",
            "converUrl",
            "data",
            "dealNum",
            "gameLevel",
            "headPicUrl",
            "id",
            "itemEventHandler",
            "model",
            "name",
            "presenter",
            "quantity",
            "remark",
            "score",
            "sellerAge",
            "sellerGender",
            "sellerId",
            "sellerName",
            "sellerOnline",
            "serveType",
            "tags",
            "type",
            "unit",
            "unitPrice",
            "viewHolder",
            "voiceCard",
            "voiceUrl"
        };
    }

    // Resolves a layout tag to its layout id, 0 if unknown
    int getLayoutId(String tag) {
        // 0 is the "no layout" result. It cannot be confused with a real layout because Android
        // never assigns 0 as a resource id.
        int id = 0;
        // Switching on a null String throws NullPointerException, so this check has to run before
        // the switch.
        if (tag == null) return id;
        // Matching is exact and case-sensitive on the whole tag, including the "layout/" prefix
        // and the "_0" suffix. "layout/activity_chat_0" gives R.layout.activity_chat, while
        // "activity_chat" or "layout/activity_chat_1" matches no case and leaves id at 0.
        switch(tag) {
            //<editor-fold defaultstate="collapsed" desc="R.layout.activity_...">
            case "layout/activity_base_webview_0": id = R.layout.activity_base_webview; break;
            case "layout/activity_chat_0": id = R.layout.activity_chat; break;
            case "layout/activity_encounter_entrance_0": id = R.layout.activity_encounter_entrance; break;
            case "layout/activity_encounter_wait_0": id = R.layout.activity_encounter_wait; break;
            case "layout/activity_gift_picker_dialog_0": id = R.layout.activity_gift_picker_dialog; break;
            case "layout/activity_login_0": id = R.layout.activity_login; break;
            case "layout/activity_main_0": id = R.layout.activity_main; break;
            case "layout/activity_message_entrance_0": id = R.layout.activity_message_entrance; break;
            case "layout/activity_mine_about_our_0": id = R.layout.activity_mine_about_our; break;
            case "layout/activity_mine_album_0": id = R.layout.activity_mine_album; break;
            case "layout/activity_mine_authentication_0": id = R.layout.activity_mine_authentication; break;
            case "layout/activity_mine_black_list_0": id = R.layout.activity_mine_black_list; break;
            case "layout/activity_mine_change_phone_0": id = R.layout.activity_mine_change_phone; break;
            case "layout/activity_mine_complanint_0": id = R.layout.activity_mine_complanint; break;
            case "layout/activity_mine_feedback_0": id = R.layout.activity_mine_feedback; break;
            case "layout/activity_mine_gift_0": id = R.layout.activity_mine_gift; break;
            case "layout/activity_mine_hobby_0": id = R.layout.activity_mine_hobby; break;
            case "layout/activity_mine_info_0": id = R.layout.activity_mine_info; break;
            case "layout/activity_mine_level_0": id = R.layout.activity_mine_level; break;
            case "layout/activity_mine_nick_0": id = R.layout.activity_mine_nick; break;
            case "layout/activity_mine_order_0": id = R.layout.activity_mine_order; break;
            case "layout/activity_mine_order_detail_0": id = R.layout.activity_mine_order_detail; break;
            case "layout/activity_mine_release_0": id = R.layout.activity_mine_release; break;
            case "layout/activity_mine_select_tag_0": id = R.layout.activity_mine_select_tag; break;
            case "layout/activity_mine_setting_0": id = R.layout.activity_mine_setting; break;
            case "layout/activity_mine_valuate_0": id = R.layout.activity_mine_valuate; break;
            case "layout/activity_mine_voice_card_0": id = R.layout.activity_mine_voice_card; break;
            case "layout/activity_mine_voice_card_edit_0": id = R.layout.activity_mine_voice_card_edit; break;
            case "layout/activity_phone_0": id = R.layout.activity_phone; break;
            case "layout/activity_photo_album_0": id = R.layout.activity_photo_album; break;
            case "layout/activity_photo_preview_0": id = R.layout.activity_photo_preview; break;
            case "layout/activity_recommend_entrance_0": id = R.layout.activity_recommend_entrance; break;
            case "layout/activity_sample_0": id = R.layout.activity_sample; break;
            case "layout/activity_serve_customized_dialog_0": id = R.layout.activity_serve_customized_dialog; break;
            case "layout/activity_serve_detail_0": id = R.layout.activity_serve_detail; break;
            case "layout/activity_serve_personal_0": id = R.layout.activity_serve_personal; break;
            case "layout/activity_serve_picker_0": id = R.layout.activity_serve_picker; break;
            case "layout/activity_serve_publish_0": id = R.layout.activity_serve_publish; break;
            case "layout/activity_serve_purchase_dialog_0": id = R.layout.activity_serve_purchase_dialog; break;
            case "layout/activity_sound_wave_0": id = R.layout.activity_sound_wave; break;
            case "layout/activity_splash_0": id = R.layout.activity_splash; break;
//</editor-fold>
            case "layout/dialog_encounter_confirm_0": id = R.layout.dialog_encounter_confirm; break;
            //<editor-fold defaultstate="collapsed" desc="R.layout.fragment_...">
            case "layout/fragment_elected_0": id = R.layout.fragment_elected; break;
            case "layout/fragment_emoji_0": id = R.layout.fragment_emoji; break;
            case "layout/fragment_encounter_0": id = R.layout.fragment_encounter; break;
            case "layout/fragment_follow_list_0": id = R.layout.fragment_follow_list; break;
            case "layout/fragment_gift_0": id = R.layout.fragment_gift; break;
            case "layout/fragment_gift_list_0": id = R.layout.fragment_gift_list; break;
            case "layout/fragment_message_0": id = R.layout.fragment_message; break;
            case "layout/fragment_message_list_0": id = R.layout.fragment_message_list; break;
            case "layout/fragment_mine_0": id = R.layout.fragment_mine; break;
            case "layout/fragment_order_list_0": id = R.layout.fragment_order_list; break;
            case "layout/fragment_photo_picker_0": id = R.layout.fragment_photo_picker; break;
            case "layout/fragment_recommend_0": id = R.layout.fragment_recommend; break;
            case "layout/fragment_recommend_list_0": id = R.layout.fragment_recommend_list; break;
            case "layout/fragment_release_list_0": id = R.layout.fragment_release_list; break;
            case "layout/fragment_service_level_0": id = R.layout.fragment_service_level; break;
            case "layout/fragment_service_valuate_0": id = R.layout.fragment_service_valuate; break;
            case "layout/fragment_user_level_0": id = R.layout.fragment_user_level; break;
            case "layout/fragment_user_valuate_0": id = R.layout.fragment_user_valuate; break;
            case "layout/fragment_voice_record_0": id = R.layout.fragment_voice_record; break;
//</editor-fold>
            case "layout/item_databinding_dummy_0": id = R.layout.item_databinding_dummy; break;
            case "layout/layout_mine_header_0": id = R.layout.layout_mine_header; break;
            case "layout/layout_recorder_0": id = R.layout.layout_recorder; break;
        }
        return id;
    }

    // Returns the bindable property name for an id, null if out of range
    String convertBrIdToString(int id) {
        // Valid ids run from 0 to one less than the array length, which is 0 to 29 here. convertBrIdToString(29)
        // returns "voiceUrl", while convertBrIdToString(30) and (-1) return null instead of throwing
        // ArrayIndexOutOfBoundsException. Adding a name to the table widens the accepted range by
        // one.
        if (id >= 0 && id < a.a.length) {
            return a.a[id];
        }
        return null;
    }

    /**
     * No fields are set. Every method's result depends only on its arguments and the static name
     * table.
     */
    public DataBinderMapper() {
    }

    // Creates the generated binding for a single-view layout, null if unknown
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int tag) {
        // The int tag here is a layout id, the value getLayoutId(String) returns, not the tag string itself.
        // Java needs constant case labels, so this switch only compiles while the R.layout fields
        // are compile-time constants. Each layout listed here has a matching "layout/<name>_0"
        // case in getLayoutId(String). If a layout is added to one switch but not the other, its tag either
        // never resolves to an id or resolves to an id that builds no binding. Each case hands the
        // view and component straight to that layout's own bind method.
        switch(tag) {
            //<editor-fold defaultstate="collapsed" desc="R.layout.activity_...">
            case R.layout.activity_base_webview: return ActivityBaseWebviewBinding.bind(view, component);
            case R.layout.activity_chat: return ActivityChatBinding.bind(view, component);
            case R.layout.activity_encounter_entrance: return ActivityEncounterEntranceBinding.bind(view, component);
            case R.layout.activity_encounter_wait: return ActivityEncounterWaitBinding.bind(view, component);
            case R.layout.activity_gift_picker_dialog: return ActivityGiftPickerDialogBinding.bind(view, component);
            case R.layout.activity_login: return ActivityLoginBinding.bind(view, component);
            case R.layout.activity_main: return ActivityMainBinding.bind(view, component);
            case R.layout.activity_message_entrance: return ActivityMessageEntranceBinding.bind(view, component);
            case R.layout.activity_mine_about_our: return ActivityMineAboutOurBinding.bind(view, component);
            case R.layout.activity_mine_album: return ActivityMineAlbumBinding.bind(view, component);
            case R.layout.activity_mine_authentication: return ActivityMineAuthenticationBinding.bind(view, component);
            case R.layout.activity_mine_black_list: return ActivityMineBlackListBinding.bind(view, component);
            case R.layout.activity_mine_change_phone: return ActivityMineChangePhoneBinding.bind(view, component);
            case R.layout.activity_mine_complanint: return ActivityMineComplanintBinding.bind(view, component);
            case R.layout.activity_mine_feedback: return ActivityMineFeedbackBinding.bind(view, component);
            case R.layout.activity_mine_gift: return ActivityMineGiftBinding.bind(view, component);
            case R.layout.activity_mine_hobby: return ActivityMineHobbyBinding.bind(view, component);
            case R.layout.activity_mine_info: return ActivityMineInfoBinding.bind(view, component);
            case R.layout.activity_mine_level: return ActivityMineLevelBinding.bind(view, component);
            case R.layout.activity_mine_nick: return ActivityMineNickBinding.bind(view, component);
            case R.layout.activity_mine_order: return ActivityMineOrderBinding.bind(view, component);
            case R.layout.activity_mine_order_detail: return ActivityMineOrderDetailBinding.bind(view, component);
            case R.layout.activity_mine_release: return ActivityMineReleaseBinding.bind(view, component);
            case R.layout.activity_mine_select_tag: return ActivityMineSelectTagBinding.bind(view, component);
            case R.layout.activity_mine_setting: return ActivityMineSettingBinding.bind(view, component);
            case R.layout.activity_mine_valuate: return ActivityMineValuateBinding.bind(view, component);
            case R.layout.activity_mine_voice_card: return ActivityMineVoiceCardBinding.bind(view, component);
            case R.layout.activity_mine_voice_card_edit: return ActivityMineVoiceCardEditBinding.bind(view, component);
            case R.layout.activity_phone: return ActivityPhoneBinding.bind(view, component);
            case R.layout.activity_photo_album: return ActivityPhotoAlbumBinding.bind(view, component);
            case R.layout.activity_photo_preview: return ActivityPhotoPreviewBinding.bind(view, component);
            case R.layout.activity_recommend_entrance: return ActivityRecommendEntranceBinding.bind(view, component);
            case R.layout.activity_sample: return ActivitySampleBinding.bind(view, component);
            case R.layout.activity_serve_customized_dialog: return ActivityServeCustomizedDialogBinding.bind(view, component);
            case R.layout.activity_serve_detail: return ActivityServeDetailBinding.bind(view, component);
            case R.layout.activity_serve_personal: return ActivityServePersonalBinding.bind(view, component);
            case R.layout.activity_serve_picker: return ActivityServePickerBinding.bind(view, component);
            case R.layout.activity_serve_publish: return ActivityServePublishBinding.bind(view, component);
            case R.layout.activity_serve_purchase_dialog: return ActivityServePurchaseDialogBinding.bind(view, component);
            case R.layout.activity_sound_wave: return ActivitySoundWaveBinding.bind(view, component);
            case R.layout.activity_splash: return ActivitySplashBinding.bind(view, component);
//</editor-fold>
            case R.layout.dialog_encounter_confirm: return DialogEncounterConfirmBinding.bind(view, component);
            //<editor-fold defaultstate="collapsed" desc="R.layout.fragment_...">
            case R.layout.fragment_elected: return FragmentElectedBinding.bind(view, component);
            case R.layout.fragment_emoji: return FragmentEmojiBinding.bind(view, component);
            case R.layout.fragment_encounter: return FragmentEncounterBinding.bind(view, component);
            case R.layout.fragment_follow_list: return FragmentFollowListBinding.bind(view, component);
            case R.layout.fragment_gift: return FragmentGiftBinding.bind(view, component);
            case R.layout.fragment_gift_list: return FragmentGiftListBinding.bind(view, component);
            case R.layout.fragment_message: return FragmentMessageBinding.bind(view, component);
            case R.layout.fragment_message_list: return FragmentMessageListBinding.bind(view, component);
            case R.layout.fragment_mine: return FragmentMineBinding.bind(view, component);
            case R.layout.fragment_order_list: return FragmentOrderListBinding.bind(view, component);
            case R.layout.fragment_photo_picker: return FragmentPhotoPickerBinding.bind(view, component);
            case R.layout.fragment_recommend: return FragmentRecommendBinding.bind(view, component);
            case R.layout.fragment_recommend_list: return FragmentRecommendListBinding.bind(view, component);
            case R.layout.fragment_release_list: return FragmentReleaseListBinding.bind(view, component);
            case R.layout.fragment_service_level: return FragmentServiceLevelBinding.bind(view, component);
            case R.layout.fragment_service_valuate: return FragmentServiceValuateBinding.bind(view, component);
            case R.layout.fragment_user_level: return FragmentUserLevelBinding.bind(view, component);
            case R.layout.fragment_user_valuate: return FragmentUserValuateBinding.bind(view, component);
            case R.layout.fragment_voice_record: return FragmentVoiceRecordBinding.bind(view, component);
//</editor-fold>
            case R.layout.item_databinding_dummy: return ItemDatabindingDummyBinding.bind(view, component);
            case R.layout.layout_mine_header: return LayoutMineHeaderBinding.bind(view, component);
            case R.layout.layout_recorder: return LayoutRecorderBinding.bind(view, component);
        }
        // Any layout id without a case ends up here, including the 0 that getLayoutId(String) returns for an
        // unknown or null tag. Chaining getLayoutId(null) into this call therefore yields null instead of
        // throwing, so the caller has to check the result.
        return null;
    }

    // No layout binds multiple root views
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int tag) {
        // Both the views and the tag are ignored, so every call returns null. That includes layout
        // ids that the single-view method above turns into a binding.
        return null;
    }
}
