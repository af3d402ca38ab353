/*
 * Gson model of the signed-in user's full profile: picture, nickname, age, birthday, remark,
 * gender, hobby, user and service levels with their growth and point figures, phone data, chat id
 * and a nested MineTag. It is also Parcelable, so the profile can be handed between Android
 * components. writeToParcel and the Parcel constructor form a pair that must stay in step. CREATOR
 * connects them for the framework.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 个人信息详情
 */

public class MinePersonInfo implements Parcelable{

    @SerializedName("pic_url")
    public String pic_url;
    @SerializedName("nick_name")
    public String nick_name;
    @SerializedName("age")
    public int age;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("remark")
    public String remark;
    /**
     * Starts at -1 instead of 0. Because a public no-arg constructor exists, Gson keeps this
     * initial value when the JSON has no gender key.
     */
    @SerializedName("gender")
    public int gender = -1;
    @SerializedName("hobby")
    public String hobby;
    @SerializedName("user_level")
    public int user_level;
    @SerializedName("user_level_name")
    public String user_level_name;
    @SerializedName("user_growth")
    public int user_growth;
    @SerializedName("user_growth_cur_base")
    public int user_growth_cur_base;
    @SerializedName("user_growth_next_base")
    public int user_growth_next_base;
    @SerializedName("service_level")
    public int service_level;
    @SerializedName("service_level_name")
    public String service_level_name;
    @SerializedName("service_point")
    public int service_point;
    @SerializedName("service_point_cur_base")
    public int service_point_cur_base;
    @SerializedName("service_point_next_base")
    public int service_point_next_base;
    @SerializedName("mobile_type")
    public String mobile_type;
    @SerializedName("hx_user_id")
    public String hx_user_id;
    /**
     * Nested object bound from the extend_info JSON object. It is not written to or read from the
     * parcel, so an instance rebuilt from a parcel has it null.
     */
    @SerializedName("extend_info")
    public MineTag extend_info;
    @SerializedName("mobile")
    public String mobile;

    public MinePersonInfo(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, using readInt for the int
     * fields and readString for the strings. Any mismatch in count, order or type shifts every
     * later value. extend_info is not read here.
     */
    protected MinePersonInfo(Parcel source) {
        pic_url = source.readString();
        nick_name = source.readString();
        age = source.readInt();
        birthday = source.readString();
        remark = source.readString();
        gender = source.readInt();
        hobby = source.readString();
        user_level = source.readInt();
        user_level_name = source.readString();
        user_growth = source.readInt();
        user_growth_cur_base = source.readInt();
        user_growth_next_base = source.readInt();
        service_level = source.readInt();
        service_level_name = source.readString();
        service_point = source.readInt();
        service_point_cur_base = source.readInt();
        service_point_next_base = source.readInt();
        mobile_type = source.readString();
        hx_user_id = source.readString();
        mobile = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nineteen fields, skipping extend_info. When adding a field, write it here and read it
     * at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pic_url);
        dest.writeString(nick_name);
        dest.writeInt(age);
        dest.writeString(birthday);
        dest.writeString(remark);
        dest.writeInt(gender);
        dest.writeString(hobby);
        dest.writeInt(user_level);
        dest.writeString(user_level_name);
        dest.writeInt(user_growth);
        dest.writeInt(user_growth_cur_base);
        dest.writeInt(user_growth_next_base);
        dest.writeInt(service_level);
        dest.writeString(service_level_name);
        dest.writeInt(service_point);
        dest.writeInt(service_point_cur_base);
        dest.writeInt(service_point_next_base);
        dest.writeString(mobile_type);
        dest.writeString(hx_user_id);
        dest.writeString(mobile);
    }
    /**
     * Android looks up this static field to rebuild instances. createFromParcel passes the parcel
     * to the protected constructor, and newArray sizes an empty array.
     */
    public static final Creator<MinePersonInfo> CREATOR = new Creator<MinePersonInfo>() {
        @Override
        public MinePersonInfo createFromParcel(Parcel source) {
            return new MinePersonInfo(source);
        }

        @Override
        public MinePersonInfo[] newArray(int size) {
            return new MinePersonInfo[size];
        }
    };
}
