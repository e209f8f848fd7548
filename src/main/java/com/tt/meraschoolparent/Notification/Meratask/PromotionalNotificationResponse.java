/*
 * Gson model of one page of promotional notifications. Besides the success flag and message,
 * parameters holds the page's data items and a page block giving total_pages. A caller can compare
 * total_pages with the page it asked for to tell whether more pages remain.
 */
package com.tt.meraschoolparent.Notification.Meratask;

import java.util.List;

public class PromotionalNotificationResponse {

    private boolean success;
    private String message;
    private ParametersBean parameters;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ParametersBean getParameters() {
        return parameters;
    }

    public static class ParametersBean {
        private List<DataBean> data;
        private PageBean page;

        public List<DataBean> getData() {
            return data;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * One notification: a title, a message, an image_url and a sent_at time kept as the raw
         * string from the server.
         */
        public static class DataBean {
            private String title;
            private String message;
            private String sent_at;
            private String image_url;

            public String getTitle() {
                return title;
            }

            public String getMessage() {
                return message;
            }

            public String getSent_at() {
                return sent_at;
            }

            public String getImage_url() {
                return image_url;
            }
        }

        public static class PageBean {
            private int total_pages;

            public int getTotal_pages() {
                return total_pages;
            }
        }
    }
}
