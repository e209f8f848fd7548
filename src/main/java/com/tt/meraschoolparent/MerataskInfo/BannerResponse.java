/*
 * Gson model of the banners reply: a success flag, a message and a list of parameters, each
 * holding one image_url. AppStoreDialogFragment uses the size of that list as the carousel's page
 * count.
 */
package com.tt.meraschoolparent.MerataskInfo;

import java.util.List;

public class BannerResponse {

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
        private String image_url;

        public String getImage_url() {
            return image_url;
        }
    }
}
