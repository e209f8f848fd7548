/*
 * Callback that the login requests call once the server reports success and the returned data has
 * been stored.
 */
package com.tt.meraschoolparent.Login;

public interface LoginActions {

    void onLoginSuccess();
}
