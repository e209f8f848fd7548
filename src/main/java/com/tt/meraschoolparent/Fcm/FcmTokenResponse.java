/*
 * Gson target for the device-token call's reply; only its message is read back.
 */
package com.tt.meraschoolparent.Fcm;

public class FcmTokenResponse {

    private boolean success;
    private String message;

    public String getMessage() {
        return message;
    }
}
