/*
 * Request body for a school login: the school code plus an MD5 token of a fixed prefix joined to
 * it.
 */
package com.tt.meraschoolparent.SchoolLogin;

import com.tt.meraschoolparent.Utils.MyFunctions;

public class SchoolLoginRequest {

    String auth_token;
    String school_code;

    public SchoolLoginRequest(String school_code) {
        this.school_code = school_code;
        this.auth_token = MyFunctions.md5("AUTH_SALT_PLACEHOLDER" + school_code);
    }
}
