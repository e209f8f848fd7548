/*
 * Request body for the username and password login. It carries the stored school id and a token
 * derived from all three values.
 */
package com.tt.meraschoolparent.Login;

import android.content.Context;
import android.util.Log;

import com.tt.meraschoolparent.Utils.MyFunctions;

public class ReqLoginModel {

    private String user_name;
    private String password;
    private String school_id;
    private String auth_token;

    public ReqLoginModel(Context context,String user_name, String password) {
        this.user_name = user_name;
        this.password = password;
        this.school_id = MyFunctions.getSharedPrefs(context,"school_id", "");
        // Worked example: for user "ann", password "pw" and school id "12", the MD5 input is the
        // fixed prefix followed by "annpw12". The order of the parts matters.
        this.auth_token = MyFunctions.md5("AUTH_SALT_PLACEHOLDER" + user_name + password + school_id);
        Log.d(""," ");
    }
}
