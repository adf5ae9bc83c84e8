/*
 * Shows a loading screen for signing a document, using three view models from the host activity.
 * onCreateBinding inflates the layout and looks up each required child view in a fixed order,
 * throwing on the first one that is missing. onViewCreated then launches SignDocLifecycleStarter
 * on the view's lifecycle scope and starts a login session through the signing view model's
 * manager with a LoginSessionCallback. It also sets the button's click listener.
 */
package ir.elvatro.quick_sign.ui.msspsign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import callbacks.LoginSessionCallback
import clicks.DialogClickListener
import com.google.android.material.button.MaterialButton
import com.wang.avi.AVLoadingIndicatorView
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.LoadingBinding
import fragmentactions.BaseBindingFragment
import p3.SignDocLifecycleStarter
import included.IncludedLayoutBinding
import kotlinx.coroutines.launch
import app.sign2.DownloadDocViewModel
import app.sign2.MsspSignViewModel
import app.sign2.SigningViewModel

@AndroidEntryPoint
class SignDocFragment : BaseBindingFragment<LoadingBinding>() {

    /**
     * activityViewModels scopes these to the activity, so other fragments of the same activity get
     * the same instances and their state outlives this fragment.
     */
    val signViewModel: SigningViewModel by activityViewModels()

    val uploadViewModel: DownloadDocViewModel by activityViewModels()

    val documentViewModel: MsspSignViewModel by activityViewModels()

    /**
     * missingId is updated before each lookup, so the first lookup that returns null falls through
     * to the throw with that view's id. For example, if the image view is absent, missingId is
     * 2131362248 and that id's resource name is reported.
     */
    override fun onCreateBinding(layoutInflater: LayoutInflater): LoadingBinding {
        val view = layoutInflater.inflate(2131558516, null, false)
        // Id of the child view looked up last, reported when it is missing
        var missingId = 2131361964
        val button = ViewBindings.findChildViewById<MaterialButton>(view, 2131361964)
        if (button != null) {
            missingId = 2131362228
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362228) != null) {
                missingId = 2131362231
                val includedView = ViewBindings.findChildViewById<View>(view, 2131362231)
                if (includedView != null) {
                    IncludedLayoutBinding.bind(includedView)
                    missingId = 2131362248
                    val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362248)
                    if (imageView != null) {
                        missingId = 2131362344
                        val loadingView = ViewBindings.findChildViewById<AVLoadingIndicatorView>(view, 2131362344)
                        if (loadingView != null) {
                            missingId = 2131362864
                            val firstTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362864)
                            if (firstTextView != null) {
                                missingId = 2131362904
                                val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362904)
                                if (secondTextView != null) {
                                    missingId = 2131362923
                                    val thirdTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362923)
                                    if (thirdTextView != null) {
                                        // Reached only when every lookup succeeded. The root is
                                        // cast to ConstraintLayout, so a layout with another root
                                        // type throws ClassCastException.
                                        return LoadingBinding(
                                            view as ConstraintLayout, button, imageView, loadingView,
                                            firstTextView, secondTextView, thirdTextView,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException for an unknown id. Otherwise the
        // message carries the full package:type/entry name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle rather than the fragment's, so the coroutine is cancelled
        // when the view is destroyed, even if the fragment survives.
        viewLifecycleOwner.lifecycleScope.launch {
            SignDocLifecycleStarter(this@SignDocFragment).invoke(this)
        }

        // Takes the host activity and a callback built with signViewModel. requireActivity throws
        // if the fragment is not attached.
        signViewModel.manager.startLoginSession(
            requireActivity(),
            LoginSessionCallback(16, signViewModel),
        )

        with(binding) {
            // The listener receives the fragment itself, not the binding; with(binding) only
            // shortens the button access.
            button.setOnClickListener(DialogClickListener(9, this@SignDocFragment))
        }
    }

}
