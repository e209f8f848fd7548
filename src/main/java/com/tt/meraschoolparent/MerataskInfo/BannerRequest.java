/*
 * Request body for banners. It holds the stored school id and a token that is the MD5 of a fixed
 * prefix followed by that id. Both use "" when no school id is stored.
 */
package com.tt.meraschoolparent.MerataskInfo;

import android.content.Context;

import com.tt.meraschoolparent.Utils.MyFunctions;

public class BannerRequest {

    String school_id;
    String auth_token;

    public BannerRequest(Context context) {
        this.school_id = MyFunctions.getSharedPrefs(context,"school_id", "");

        this.auth_token = MyFunctions.md5("AUTH_SALT_PLACEHOLDER" + school_id);
    }
}
