/*
 * Runs the two server logins and keeps their results in shared preferences. login sends the
 * username, password and stored school id. schoolLogin sends a school id and saves the school's
 * id, logo URL and name. Both calls validate their input first, show the progress bar, make the
 * request on the io scheduler, handle the reply on the main thread, save data before invoking the
 * LoginActions callback, and hide the bar when the stream ends or fails. getLoginID and
 * getSchoolID read back the saved ids, which other request models also read.
 */
package com.tt.meraschoolparent.Login;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.tt.meraschoolparent.API.ApiClient;
import com.tt.meraschoolparent.API.ApiInterface;
import com.tt.meraschoolparent.SchoolLogin.SchoolLoginRequest;
import com.tt.meraschoolparent.SchoolLogin.SchoolLoginResponse;
import com.tt.meraschoolparent.Utils.MyFunctions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginManager {

    /**
     * Used for toasts, shared preferences, the API client and the failure handler. LoginActivity
     * passes itself, so this holds the activity for as long as the manager lives.
     */
    Context context;

    public LoginManager(Context context) {
        this.context = context;
    }

    /**
     * Checks the username and then the password for emptiness, in that order. With both empty,
     * only "Enter username" appears and nothing is sent.
     */
    public void login(String edt_username, String edt_password,
                      final ProgressBar progressbar, final LoginActions loginActions) {
        if (edt_username.length() == 0) {
            MyFunctions.toastShort(context, "Enter username");
        } else if (edt_password.length() == 0) {
            MyFunctions.toastShort(context, "Enter password");
        } else {
            // The bar is shown before the request and hidden only in onError or onComplete.
            progressbar.setVisibility(View.VISIBLE);
            // The request reads the school id saved earlier by schoolLogin. If none was saved, the
            // default "" is used in both the id and the token.
            ReqLoginModel reqLoginModel = new ReqLoginModel(context,
                    edt_username, edt_password);
            // The network call runs on the io scheduler and the callbacks below run on the main
            // thread, which they need because they change the progress bar and show toasts.
            ApiClient.getClient(context).create(ApiInterface.class)
                    .login(reqLoginModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResLoginModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResLoginModel resLoginModel) {
                            if (resLoginModel != null) {
                                // The callback runs only when success is true and parameters are
                                // present. login_id is saved before it, so code started from
                                // onLoginSuccess, such as the dashboard, can already read it
                                // through getLoginID.
                                if (resLoginModel.isSuccess()) {
                                    if (resLoginModel.getParameters() != null) {
                                        MyFunctions.setSharedPrefs(context,
                                                "login_id", resLoginModel.getParameters().getLogin_id());
                                        loginActions.onLoginSuccess();
                                    }
                                }
                                // The server message is shown whether or not the login succeeded,
                                // so a rejected login is reported only through this text.
                                if (resLoginModel.getMessage() != null) {
                                    MyFunctions.toastShort(context, resLoginModel.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // onComplete does not follow an error, so the bar is hidden here as
                            // well before the error goes to the shared failure handler tagged
                            // "login".
                            progressbar.setVisibility(View.GONE);
                            MyFunctions.onFailureHandler(context, e, "login");
                        }

                        @Override
                        public void onComplete() {
                            progressbar.setVisibility(View.GONE);
                        }
                    });
        }
    }

    public String getLoginID(){
        // The "" passed here is the default for the case where login has not stored an id.
        return MyFunctions.getSharedPrefs(context, "login_id", "");
    }

    public String getSchoolID(){
        // Reads the id saved by schoolLogin. ReqLoginModel and BannerRequest read the same key
        // when they build their tokens.
        return MyFunctions.getSharedPrefs(context, "school_id", "");
    }

    /**
     * Works like login but with one field: an empty id shows "Enter School id" and sends nothing.
     */
    public void schoolLogin(String school_id, final ProgressBar progressbar, final LoginActions loginActions) {
        if (school_id.length() == 0) {
            MyFunctions.toastShort(context, "Enter School id");
        } else {
            progressbar.setVisibility(View.VISIBLE);
            // start calling api
            SchoolLoginRequest schoolLoginRequest = new SchoolLoginRequest(school_id);
            ApiClient.getClient(context).create(ApiInterface.class)
                    .getSchoolDetails(schoolLoginRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SchoolLoginResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SchoolLoginResponse schoolLoginResponse) {
                            if (schoolLoginResponse != null) {
                                if (schoolLoginResponse.isSuccess()) {
                                    // All three values are stored before the callback, so the next
                                    // screen and LoginActivity's logo loading can find them. The
                                    // device token update runs after the callback has returned.
                                    if (schoolLoginResponse.getParameters() != null) {
                                        MyFunctions.setSharedPrefs(context,
                                                "school_id", schoolLoginResponse.getParameters().getSchool_id());
                                        MyFunctions.setSharedPrefs(context,
                                                "school_image", schoolLoginResponse.getParameters().getLogo_url());
                                        MyFunctions.setSharedPrefs(context,
                                                "school_name", schoolLoginResponse.getParameters().getSchool_name());
                                        loginActions.onLoginSuccess();
                                        MyFunctions.updateDeviceToken(context);
                                    }
                                }
                                // As in login, the message is shown for both successful and
                                // rejected replies.
                                if (schoolLoginResponse.getMessage() != null) {
                                    MyFunctions.toastShort(context, schoolLoginResponse.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            progressbar.setVisibility(View.GONE);
                            MyFunctions.onFailureHandler(context, e, "schoolLogin");
                        }

                        @Override
                        public void onComplete() {
                            progressbar.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
