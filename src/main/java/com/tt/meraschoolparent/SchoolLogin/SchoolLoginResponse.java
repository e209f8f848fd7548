/*
 * Gson model of the school-code lookup reply: a success flag, a message, and parameters with the
 * school's id, name and logo URL. The tests expect these values saved as the school_id,
 * school_name and school_image preferences.
 */
package com.tt.meraschoolparent.SchoolLogin;

public class SchoolLoginResponse {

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
        private String school_id;
        private String school_name;
        private String logo_url;

        public String getSchool_id() {
            return school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getLogo_url() {
            return logo_url;
        }
    }
}
