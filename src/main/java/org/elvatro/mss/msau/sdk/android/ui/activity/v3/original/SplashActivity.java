package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

import org.elvatro.EkycSession;
import org.elvatro.SplashViewBinding;
import org.elvatro.mss.msau.sdk.core.util.exception.MSAUSDKException;

/**
 * Shown while the SDK initialises (MSAU.showSplash). It polls the
 * {@link SplashInitializingListener} of {@code SPLASH_INITIALIZING_LISTENER_EXTRA} until
 * initialisation finished, then ends with RESULT_OK, or, after showing the initialisation error,
 * with RESULT_CANCELED and the exception as {@link #INITIALIZE_EXCEPTION_EXTRA}.
 * {@code UI_CONFIGURATION_EXTRA} (the theme, an EkycSession) gives the background colour, logo
 * and product name. The screen uses plain platform views only: the SDK's themed views read the SDK
 * context, which does not exist yet. Back is ignored while it waits.
 */
public class SplashActivity extends AppCompatActivity {

    public static final String SPLASH_INITIALIZING_LISTENER_EXTRA = "SPLASH_INITIALIZING_LISTENER_EXTRA";
    public static final String UI_CONFIGURATION_EXTRA = "UI_CONFIGURATION_EXTRA";
    public static final String INITIALIZE_EXCEPTION_EXTRA = "INITIALIZE_EXCEPTION_EXTRA";
    public static final long POLL_INTERVAL_MILLIS = 200L;

    /**
     * Reports the state of the SDK initialisation (MSAU implements it). It travels as an Intent
     * extra, so an implementation must really be serializable.
     */
    public interface SplashInitializingListener extends Serializable {
        /** True once initialisation ended, with success or with a recorded failure. */
        boolean initializingFinished();

        /** The failure of the last initialisation, or null. */
        MSAUSDKException getInitializeException();
    }

    public SplashViewBinding binding;
    public SplashInitializingListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = this::checkInitializing;
    private boolean done;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashViewBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Waits for initialisation; nothing to go back to.
            }
        });

        Intent intent = getIntent();
        try {
            listener = (SplashInitializingListener) intent.getSerializableExtra(SPLASH_INITIALIZING_LISTENER_EXTRA);
        } catch (RuntimeException e) {
            // An extra that cannot be read back counts as no listener.
            Log.w("SplashActivity", "initialising listener not readable", e);
            listener = null;
        }
        EkycSession theme = null;
        try {
            theme = (EkycSession) intent.getSerializableExtra(UI_CONFIGURATION_EXTRA);
        } catch (RuntimeException e) {
            Log.w("SplashActivity", "theme not readable", e);
        }
        applyTheme(theme);
    }

    private void applyTheme(EkycSession theme) {
        if (theme == null || theme.productNameFaResId == null) {
            // Without a product name the host application's label is shown.
            binding.productNameText.setText(getApplicationInfo().loadLabel(getPackageManager()));
        } else {
            binding.productNameText.setText(theme.productNameFaResId.intValue());
        }
        if (theme == null) {
            return;
        }
        if (theme.pageBackgroundColor != null) {
            binding.root.setBackgroundColor(getResources().getColor(theme.pageBackgroundColor));
        }
        if (theme.logoResId != null) {
            binding.logoImage.setImageResource(theme.logoResId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(poll);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(poll);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(poll);
        binding = null;
    }

    private void checkInitializing() {
        if (done) {
            return;
        }
        if (listener == null || listener.initializingFinished()) {
            done = true;
            onInitializingFinished(listener == null ? null : listener.getInitializeException());
        } else {
            handler.postDelayed(poll, POLL_INTERVAL_MILLIS);
        }
    }

    private void onInitializingFinished(MSAUSDKException exception) {
        if (exception == null) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(INITIALIZE_EXCEPTION_EXTRA, exception);
        setResult(Activity.RESULT_CANCELED, result);
        String message = exception.getMessage() != null ? exception.getMessage() : String.valueOf(exception.getExceptionType());
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .show();
    }
}
