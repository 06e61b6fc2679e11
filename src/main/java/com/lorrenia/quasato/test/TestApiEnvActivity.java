package com.lorrenia.quasato.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.horadrim.android.sargam.R;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.throttle.ApiClientFactory;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.common.LocalConfigManager;

/**
 * Developer screen that points the app at another API server: it shows the base URL in use and
 * stores a custom one (or clears it) in AppPreferences, which ApiClientFactory reads first. A new
 * address takes effect for the API clients built after it, so the screen asks for a restart.
 */
public class TestApiEnvActivity extends SMBaseActivity {

    QuasatoApiClient httpClient;

    LocalConfigManager SMAppDataUtils;

    private TextView currentView;
    private EditText urlInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuasaToApplication.getComponent().injectTestApiEnvActivity(this);
        setContentView(R.layout.app_test_api_env);
        Toolbar toolbar = findViewById(R.id.app_test_api_env_toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        currentView = findViewById(R.id.app_test_api_env_current);
        urlInput = findViewById(R.id.app_test_api_env_input);
        Button save = findViewById(R.id.app_test_api_env_save);
        Button reset = findViewById(R.id.app_test_api_env_reset);
        urlInput.setText(AppPreferences.INSTANCE.getCustomBaseUrl());
        save.setOnClickListener(this::onSave);
        reset.setOnClickListener(this::onReset);
        showCurrent();
    }

    private void showCurrent() {
        currentView.setText(ApiClientFactory.resolveBaseUrl());
    }

    private void onSave(View view) {
        String url = urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            Toast.makeText(this, R.string.app_test_api_env_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        AppPreferences.INSTANCE.setCustomBaseUrl(url);
        showCurrent();
        Toast.makeText(this, R.string.app_test_api_env_restart, Toast.LENGTH_SHORT).show();
    }

    private void onReset(View view) {
        AppPreferences.INSTANCE.setCustomBaseUrl("");
        urlInput.setText("");
        showCurrent();
        Toast.makeText(this, R.string.app_test_api_env_restart, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getCurrentPageName() {
        return "test_api_env";
    }
}
