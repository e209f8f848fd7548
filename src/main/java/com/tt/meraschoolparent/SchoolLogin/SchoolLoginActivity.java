/*
 * Login screen where a parent enters a school code. Tapping the submit card hands the trimmed code
 * to LoginManager.schoolLogin, along with the progress bar and this activity as the LoginActions
 * callback. A successful school login then opens LoginActivity. A saved login ID skips this screen
 * and goes straight to the dashboard.
 */
package com.tt.meraschoolparent.SchoolLogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tt.meraschoolparent.BaseActivity;
import com.tt.meraschoolparent.Dashboard.DashboardActivity;
import com.tt.meraschoolparent.Login.LoginActions;
import com.tt.meraschoolparent.Login.LoginActivity;
import com.tt.meraschoolparent.Login.LoginManager;
import com.tt.meraschoolparent.R;

public class SchoolLoginActivity extends BaseActivity implements LoginActions {

    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.edt_school_id)
    EditText edt_school_id;
    CardView card_submit;
    LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_login);
        ButterKnife.bind(this);

        // Created before the click listener and the login-ID check, because both of them use it.
        loginManager = new LoginManager(this);

        card_submit = findViewById(R.id.card_submit);

        card_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are dropped, so "  42 " is sent as "42".
                loginManager.schoolLogin(edt_school_id.getText().toString().trim(), progressbar, SchoolLoginActivity.this);
            }
        });

        // Already logged in: go straight to the dashboard
        if(loginManager.getLoginID().length() > 0){
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }

    }

    @Override
    public void onLoginSuccess() {
        // Calling finish removes this screen, so Back from the login screen does not return to it.
        startActivity(new Intent(SchoolLoginActivity.this, LoginActivity.class));
        finish();
    }
}
