/*
 * Parses comment replies: both methods take the envelope's data through parse, read it as JSON and
 * pull one key, comment_list as a Comment list or comment_count as text.
 */
package com.mirovik.nuanyin.thirdparty.response;

import com.google.gson.reflect.TypeToken;
import com.mirovik.nuanyin.core.utils.JsonUtils;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.Comment;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import java.util.List;

public class CommentResponse extends BaseResponse {

    public List<Comment> getComments(@NotNull String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        String commentString = JsonUtils2.JsonParser.getString(jsonObject, "comment_list");
        List<Comment> comments = JsonUtils.getInstance().fromJsonType(commentString, new TypeToken<List<Comment>>() {
        }.getType());
        for (Comment comment : comments) {
            // Every comment read here is marked type 1 before return, so callers get the list
            // already tagged.
            comment.setType(1);
        }
        return comments;
    }

    public String getCommentCount(@NotNull String responseString) {
        String data = parse(responseString);
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(data);
        // The count comes back as the text of comment_count, not converted to a number.
        return JsonUtils2.JsonParser.getString(jsonObject, "comment_count");
    }
}
