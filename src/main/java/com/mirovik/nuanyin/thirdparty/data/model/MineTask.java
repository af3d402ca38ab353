/*
 * Gson model of one task. It holds integer up type, task type, id, finished flag and up value. It
 * also holds name, description, resource, start, end, create and update times and the updating
 * user id, all as strings.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 任务信息
 */

public class MineTask {

    @SerializedName("up_type")
    public int up_type;
    @SerializedName("task_type")
    public int task_type;
    @SerializedName("task_id")
    public int task_id;
    /**
     * is_finished is an int, not a boolean, so Gson expects a number for this key and rejects true
     * or false.
     */
    @SerializedName("is_finished")
    public int is_finished;
    @SerializedName("task_name")
    public String task_name;
    @SerializedName("task_desc")
    public String task_desc;
    @SerializedName("resource")
    public String resource;
    @SerializedName("start_time")
    public String start_time;
    @SerializedName("end_time")
    public String end_time;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("update_time")
    public String update_time;
    @SerializedName("update_user_id")
    public String update_user_id;
    @SerializedName("up_value")
    public int up_value;
}
