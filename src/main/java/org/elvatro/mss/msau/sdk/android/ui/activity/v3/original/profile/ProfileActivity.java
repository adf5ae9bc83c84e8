/*
 * Shows the registered user's profile: full name, national ID, card serial, mobile, email and
 * birth date. onCreate inflates the binding and calls the overridable configureLayout before
 * setContentView. It then applies the theme and fills the fields from UserManagerImpl's stored
 * preference. Each value goes through setValue, which shows "-" for a null or empty value and
 * applies the theme's text colour. The login check runs on every resume.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.profile;

import android.os.Bundle;
import android.widget.TextView;

import org.elvatro.EkycSession;
import org.elvatro.ProfileViewBinding;
import org.elvatro.SessionAwareActivity;
import org.elvatro.mss.msau.sdk.android.AndroidSdkContext;
import org.elvatro.mss.msau.sdk.android.ResourceIds;
import org.elvatro.mss.msau.sdk.context.SdkContext;
import org.elvatro.mss.msau.sdk.core.user.UserManagerImpl;
import org.elvatro.mss.msau.sdk.model.domain.IUserPreference;

import java.util.Locale;

/** The registered user's profile (UserManagerImpl's preference): name, national ID, card serial, mobile, email, birth date. */
public class ProfileActivity extends SessionAwareActivity {

    public ProfileViewBinding viewBinding;
    public EkycSession theme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ProfileViewBinding.bind(getLayoutInflater().inflate(ResourceIds.layout.activity_profile_msau, null, false));
        // Subclasses change the window here. This must run before setContentView.
        configureLayout(viewBinding);
        setContentView(viewBinding.root);

        // The theme must be set before showUserPreference, because setValue reads
        // theme.blackColor.
        theme = ((AndroidSdkContext) SdkContext.instance).listener.session;
        if (theme.pageBackgroundColor != null) {
            viewBinding.root.setBackgroundColor(getColor(theme.pageBackgroundColor));
        }
        viewBinding.titleText.setTextColor(getColor(theme.titleTextColor));
        viewBinding.backButton.setOnClickListener(v -> finish());
        // The preference can be null. In that case the fields keep their layout text.
        showUserPreference(UserManagerImpl.getInstance().getRegisteredUserPreference());
    }

    /**
     * Runs before setContentView; the popup subclass changes the window here.
     */
    public void configureLayout(ProfileViewBinding viewBinding) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation.
        ensureLoggedIn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewBinding = null;
    }

    /**
     * A null preference (no registered user) leaves every field empty.
     */
    public void showUserPreference(IUserPreference preference) {
        if (preference == null) {
            return;
        }
        // joinName trims both parts. If both names are null the result is "", which setValue shows
        // as "-".
        setValue(viewBinding.nameText, joinName(preference.getFirstNameLatin(), preference.getLastNameLatin()));
        setValue(viewBinding.nationalIdText, preference.getNationalId());
        setValue(viewBinding.cardSerialText, preference.getNationalCardSerial());
        setValue(viewBinding.phoneNumText, preference.getPhoneNum());
        setValue(viewBinding.emailText, preference.getEmail());
        // A year of 0 means the birth date was never stored.
        if (preference.getBirthYear() > 0) {
            // Locale.US keeps ASCII digits whatever the device locale. Year 1370, month 5, day 9
            // becomes "1370/05/09".
            setValue(viewBinding.birthDateText, String.format(Locale.US, "%04d/%02d/%02d",
                    preference.getBirthYear(), preference.getBirthMonth(), preference.getBirthDayOfMonth()));
        }
    }

    private static String joinName(String first, String last) {
        StringBuilder name = new StringBuilder();
        // The first name is trimmed but not checked for blank. A blank first name adds nothing,
        // because it trims to "".
        if (first != null) {
            name.append(first.trim());
        }
        // A null or blank last name is skipped. The space is added only when a first name was
        // appended, so (" A ", " B ") gives "A B" and (null, "B") gives "B".
        if (last != null && !last.trim().isEmpty()) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(last.trim());
        }
        return name.toString();
    }

    private void setValue(TextView view, String value) {
        // Only null or empty values become "-". A value of spaces only is shown as it is.
        view.setText(value == null || value.isEmpty() ? "-" : value);
        // The colour is set on every call, so even a "-" placeholder uses the theme's black.
        view.setTextColor(getColor(theme.blackColor));
    }
}
