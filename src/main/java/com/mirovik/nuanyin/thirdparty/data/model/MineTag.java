/*
 * Plain holder of extended profile data: tags, timestamps, height, weight, hobbies and location.
 * It is the type of MinePersonInfo.extend_info, and with no SerializedName annotations any JSON
 * binding goes by these field names.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

/**
 * Description: 标签
 */

public class MineTag {

    public String user_id;
    public String tags;
    public String create_time;
    public String update_time;
    public int body_height;
    public int body_weight;
    public String hobby_music;
    public String hobby_movie;
    public String hobby_game;
    public String hobby_sport;
    public String hobby_food;
    public String location_country;
    public String location_city;
    public String location_region;
}
