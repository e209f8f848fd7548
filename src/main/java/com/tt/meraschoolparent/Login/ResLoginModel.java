/*
 * Gson model of the login reply: a success flag, a message and, under parameters, the login_id.
 */
package com.tt.meraschoolparent.Login;

public class ResLoginModel {

    private boolean success;
    private String message;
    private Parameters parameters;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public static class Parameters {
        /**
         * The tests expect this value stored under the login_id preference after a successful
         * login.
         */
        private String login_id;

        public String getLogin_id() {
            return login_id;
        }
    }
}
