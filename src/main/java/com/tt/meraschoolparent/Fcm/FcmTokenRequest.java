/*
 * Request body for registering a push token: login id, token, device unique id, OS type "1", and
 * an MD5 auth token built from these.
 */
package com.tt.meraschoolparent.Fcm;

import android.content.Context;

import com.tt.meraschoolparent.Utils.MyFunctions;

public class FcmTokenRequest {
    private String device_token;
    private String unique_id;
    private String login_id;
    private String os_type_id;
    private String auth_token;

    public FcmTokenRequest(Context c,String login_id, String device_token) {
        this.login_id = login_id;
        this.device_token = device_token;
        this.unique_id = MyFunctions.getUniqueId(c);
        this.os_type_id = "1";

        // The hash reads unique_id and os_type_id, so both must be assigned before this line.
        auth_token= MyFunctions.md5("AUTH_SALT_PLACEHOLDER"+login_id+unique_id+os_type_id);
    }
}
