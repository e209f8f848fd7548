/*
 * Inbox page request: login_id and school_id are read from shared preferences and default to
 * empty, start_count is the offset, and auth_token is MyFunctions.md5 of a fixed prefix plus
 * school_id, login_id and start_count, in that order.
 */
package com.tt.meraschoolparent.Notification.School;

import android.content.Context;

import com.tt.meraschoolparent.Utils.MyFunctions;

public class ReqInboxModel {

    String school_id;
    String login_type;
    String login_id;
    String start_count;
    String auth_token;

    public ReqInboxModel(Context context, String start_count) {
        this.login_id = MyFunctions.getSharedPrefs(context, "login_id", "");
        this.school_id = MyFunctions.getSharedPrefs(context, "school_id", "");
        this.start_count = start_count;

        auth_token = MyFunctions.md5("AUTH_SALT_PLACEHOLDER" + school_id + login_id + start_count);
    }
}
