/*
 * Gson model for a user with id, nickname, avatar URL and chat-service id. It is also Parcelable,
 * so it can be passed between Android components in an Intent or Bundle. All four fields are
 * strings and may be null.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EncounterUser implements Parcelable {

    @SerializedName("user_id")
    public String user_id;
    @SerializedName("user_nick_name")
    public String user_nick_name;
    @SerializedName("user_avatar_url")
    public String user_avatar_url;
    //环信的用户id
    @SerializedName("hx_user_id")
    public String hx_user_id;

    public EncounterUser() {
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. Adding or reordering
     * a field means changing both methods, or the values land in the wrong fields.
     */
    protected EncounterUser(Parcel in) {
        user_id = in.readString();
        user_nick_name = in.readString();
        user_avatar_url = in.readString();
        hx_user_id = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel. It delegates
     * to the Parcel constructor.
     */
    public static final Creator<EncounterUser> CREATOR = new Creator<EncounterUser>() {
        @Override
        public EncounterUser createFromParcel(Parcel in) {
            return new EncounterUser(in);
        }

        @Override
        public EncounterUser[] newArray(int size) {
            return new EncounterUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(user_id);
        parcel.writeString(user_nick_name);
        parcel.writeString(user_avatar_url);
        parcel.writeString(hx_user_id);
    }
}
