/*
 * Gson model of the school inbox reply: a success flag, a message and a list of parameters. Each
 * parameter is one message, with its category name and its sent_at time kept as a raw string.
 */
package com.tt.meraschoolparent.Notification.School;

import java.util.List;

public class ResInboxModel {

    private boolean success;
    private String message;
    private List<Parameter> parameters;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public static class Parameter {
        private String inbox_category_name;
        private String sent_at;
        private String message;

        public String getInbox_category_name() {
            return inbox_category_name;
        }

        public String getSent_at() {
            return sent_at;
        }

        public String getMessage() {
            return message;
        }
    }
}
