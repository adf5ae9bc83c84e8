/*
 * Holds typed references to the views of the efdoc main layout, so the activity does not need
 * findViewById. inflate is the only way to build one. It inflates the layout without a parent,
 * looks up each required child by id and fails with the resource name of the first child that is
 * absent.
 */
package ir.elvatro.efdocclient.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.elvatro.efdocclient.R;

/**
 * View binding of the efdoc MainActivity layout (activity_efdoc_main): navigation host and bottom
 * navigation.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FragmentContainerView navHostFragmentActivityMain;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationView bottomNavigation,
                                @NonNull FragmentContainerView navHostFragmentActivityMain) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.navHostFragmentActivityMain = navHostFragmentActivityMain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent and no attach, so the caller must set the returned root as the
        // content view itself.
        View root = inflater.inflate(R.layout.activity_efdoc_main, null, false);
        int id = R.id.bottomNavigation;
        // id always holds the view being looked up, so a break out of this block leaves it naming
        // the missing view for the error below.
        missingId: {
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(root, id);
            if (bottomNavigation == null) {
                break missingId;
            }
            id = R.id.nav_host_fragment_activity_main;
            FragmentContainerView navHost = ViewBindings.findChildViewById(root, id);
            if (navHost == null) {
                break missingId;
            }
            // The layout's root must be a ConstraintLayout; any other root type makes this cast
            // throw ClassCastException.
            return new ActivityMainBinding((ConstraintLayout) root, bottomNavigation, navHost);
        }
        // getResourceName turns the int id into its "package:id/name" form, so the message names
        // the view rather than a number.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
