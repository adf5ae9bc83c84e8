package org.elvatro.mss.msau.sdk.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.Locale;

import org.elvatro.SessionExpiredViewBinding;
import org.elvatro.SplashViewBinding;
import org.elvatro.mss.msau.sdk.android.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK screens' resources that need no initialised SDK: the splash, session-expired and PIN
 * dialog layouts through their bindings, the popup theme, and the texts the screens format.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkScreenLayoutsTest {

  private Context context;

  @Before
  public void setUp() {
    context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Security);
  }

  private Context persian() {
    Configuration config = new Configuration(context.getResources().getConfiguration());
    config.setLocale(new Locale("fa"));
    return new ContextThemeWrapper(context.createConfigurationContext(config), R.style.Theme_Security);
  }

  @Test
  public void splashBindsItsPlatformViews() {
    SplashViewBinding binding = SplashViewBinding.inflate(LayoutInflater.from(context));
    assertNotNull(binding.logoImage);
    assertNotNull(binding.progressBar);
    assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
    assertTrue(binding.progressBar.isIndeterminate());
    assertEquals(binding.root, binding.getRoot());
  }

  @Test
  public void sessionExpiredBindsTitleBodyAndExit() {
    SessionExpiredViewBinding binding = SessionExpiredViewBinding.inflate(LayoutInflater.from(context));
    assertEquals("Session expired", binding.titleText.getText().toString());
    assertEquals("Your login has expired. Log in again to continue.", binding.bodyText.getText().toString());
    assertTrue(binding.exitButton.isClickable());
    // the card sits in the RelativeLayout root, at its bottom
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.contentCard.getLayoutParams();
    assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

    SessionExpiredViewBinding fa = SessionExpiredViewBinding.inflate(LayoutInflater.from(persian()));
    assertEquals("پایان زمان ورود", fa.titleText.getText().toString());
  }

  @Test
  public void bindNamesTheFirstMissingView() {
    FrameLayout empty = new FrameLayout(context);
    try {
      SessionExpiredViewBinding.bind(empty);
      fail("bound a layout without its views");
    } catch (NullPointerException e) {
      assertTrue(e.getMessage(), e.getMessage().endsWith("id/content"));
    }
  }

  @Test
  public void pincodeDialogHasAPasswordField() {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_pincode_msau, null, false);
    EditText pin = view.findViewById(R.id.pincodeEditText);
    assertNotNull(pin);
    assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, pin.getInputType());
  }

  @Test
  public void popupLoginThemeIsATranslucentWindowWithoutTitle() {
    TypedArray a = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MSS_Theme_Dialog)
        .obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating,
            androidx.appcompat.R.attr.windowNoTitle});
    try {
      assertTrue(a.getBoolean(0, false));
      assertEquals(false, a.getBoolean(1, true));
      assertTrue(a.getBoolean(2, false));
    } finally {
      a.recycle();
    }
  }

  @Test
  public void formattedTextsTakeTheirArguments() {
    // OtpCountDownTimer: minutes and seconds as longs
    assertEquals("New code in 2:05", context.getString(R.string.send_code_again_msau, 2L, 5L));
    assertEquals("4 to 6 characters", context.getString(R.string.pin_rule_length_msau, 4, 6));
    assertEquals("Enter the 6-digit code sent to 0912---4567.",
        context.getString(R.string.verify_otp_description_msau, "0912---4567"));
    assertEquals("I accept the terms and conditions.", context.getString(R.string.terms_prefix_msau)
        + context.getString(R.string.terms_link_msau) + context.getString(R.string.terms_suffix_msau));
    assertEquals("با قوانین و مقررات موافقم.", persian().getString(R.string.terms_prefix_msau)
        + persian().getString(R.string.terms_link_msau) + persian().getString(R.string.terms_suffix_msau));
  }
}
