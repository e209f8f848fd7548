/*
 * Collects a username and password and, when the server accepts them, moves on to the dashboard.
 * onCreate binds the layout and creates a LoginManager with this activity as its context. A tap on
 * the submit card goes through click(), which passes the trimmed text and the progress bar to
 * LoginManager.login, with this activity as the LoginActions callback. When the manager reports
 * success, onLoginSuccess opens DashboardActivity and closes this screen. At start the location
 * permissions are requested and, once they are answered, a stored school logo is shown.
 */
package com.tt.meraschoolparent.Login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.tt.meraschoolparent.API.ApiClient;
import com.tt.meraschoolparent.API.ApiInterface;
import com.tt.meraschoolparent.BaseActivity;
import com.tt.meraschoolparent.Dashboard.DashboardActivity;
import com.tt.meraschoolparent.R;
import com.tt.meraschoolparent.Utils.MyFunctions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LoginActivity extends BaseActivity implements LoginActions {

    @Bind(R.id.edt_username)
    EditText edt_username;

    @Bind(R.id.edt_password)
    EditText edt_password;

    @Bind(R.id.progressbar)
    ProgressBar progressbar;

    @Bind(R.id.img_school)
    ImageView img_school;

    LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView because the view lookups search the layout that was
        // just inflated. loginManager is created before any tap can reach click().
        ButterKnife.bind(this);
        loginManager = new LoginManager(this);
        checkDevicePermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.card_submit)
    public void click() {

        // Without a network connection the tap does nothing and shows no message. Otherwise the
        // text is trimmed, so input of only spaces counts as empty, and LoginManager shows "Enter
        // username" or "Enter password" instead of calling the server.
        if (MyFunctions.isNetworkAvailable(this)) {
            loginManager.login(edt_username.getText().toString().trim(),
                    edt_password.getText().toString().trim(),
                    progressbar, LoginActivity.this);
        }
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
        // Calling finish() after starting the dashboard removes the login screen from the back
        // stack, so Back from the dashboard does not return here.
        finish();
    }

    public void login(String edt_username, String edt_password,
                      final ProgressBar progressbar, final LoginActions loginActions) {
        if (edt_username.length() == 0) {
            MyFunctions.toastShort(this, "Enter username");
        } else if (edt_password.length() == 0) {
            MyFunctions.toastShort(this, "Enter password");
        } else {
            ReqLoginModel reqLoginModel = new ReqLoginModel(this,
                    edt_username, edt_password);
            ApiClient.getClient(this).create(ApiInterface.class)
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
                                if (resLoginModel.isSuccess()) {
                                    if (resLoginModel.getParameters() != null) {
                                        MyFunctions.setSharedPrefs(LoginActivity.this, "login_id", resLoginModel.getParameters().getLogin_id());
                                        loginActions.onLoginSuccess();
                                    }
                                }
                                if (resLoginModel.getMessage() != null) {
                                    MyFunctions.toastShort(LoginActivity.this, resLoginModel.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void checkDevicePermission() {
        // Asks for fine and coarse location together. onPermissionsChecked runs after the user
        // answers, whether or not the permissions were granted, and only then is the logo loaded.
        Dexter.checkPermissions(new MultiplePermissionsListener() {
            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The "school_image" value is written by LoginManager.schoolLogin from the
                // school's logo URL. When it is empty, the image view is left unchanged.
                if(MyFunctions.getSharedPrefs(LoginActivity.this, "school_image","").length() > 0){
                    Glide.with(LoginActivity.this).load(MyFunctions.getSharedPrefs(LoginActivity.this, "school_image","")).into(img_school);
                }
            }
            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing the request goes straight to the system dialog without showing an
                // explanation first.
                token.continuePermissionRequest();
            }
        }, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
