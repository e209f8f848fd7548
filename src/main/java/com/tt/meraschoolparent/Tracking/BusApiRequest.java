/*
 * Builds the credentials for a bus-location call from the saved school ID and login ID. Missing
 * preferences become empty strings.
 */
package com.tt.meraschoolparent.Tracking;

import android.content.Context;

import com.tt.meraschoolparent.Utils.MyFunctions;

public class BusApiRequest {

    String auth_token;
    String school_id;
    String user_login_id;

    public BusApiRequest(Context context) {
        this.school_id = MyFunctions.getSharedPrefs(context, "school_id", "");
        this.user_login_id = MyFunctions.getSharedPrefs(context, "login_id", "");
        // The token hashes the fixed prefix, then the school ID, then the login ID. For example,
        // school "12" and login "34" hash the prefix followed by "1234".
        this.auth_token = MyFunctions.md5("AUTH_SALT_PLACEHOLDER" + school_id + user_login_id);
    }
}
