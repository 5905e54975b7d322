package com.valvinor.moushi.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.dialog.PrivacyAgreementDialog;
import com.valvinor.moushi.utils.ConfigPrefs;

/**
 * Starts the app: on the first launch the privacy agreement (agreeing lets MyApplication start the
 * SDKs from the next launch, cancelling closes the app), then the login screen, or the home screen
 * when a login is stored.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unset flag reads as "true". Any other stored value skips the dialog.
        if (!ConfigPrefs.getConfig("isFirstLauncher", "true").equals("true")) {
            openFirstScreen();
            return;
        }
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(this, BaseActivity.isPad());
        dialog.setOnChoiceListener(new PrivacyAgreementDialog.OnChoiceListener() {
            @Override
            public void onChoice(int index) {
                // Only choice 2 agrees. Any other choice closes the app without saving, so the
                // dialog returns on the next launch.
                if (index == 2) {
                    ConfigPrefs.putConfig("isAgree", "true");
                    // Both flags are stored before moving on, so later launches skip the dialog.
                    ConfigPrefs.putConfig("isFirstLauncher", "false");
                    openFirstScreen();
                } else {
                    finish();
                }
            }
        });
        dialog.show();
    }

    private void openFirstScreen() {
        boolean loggedIn = !AppConfigManager.getInitedAppConfig().isDataInvalid();
        Class<?> screen;
        if (BaseActivity.isPad()) {
            screen = loggedIn ? MainActivity.class : LoginOrRegisterActivity.class;
        } else {
            screen = loggedIn ? MainActivity_Port.class : OneKeyLoginActivity.class;
        }
        startActivity(new Intent(this, screen));
        // Finished so that Back from the next screen does not return here.
        finish();
    }
}
