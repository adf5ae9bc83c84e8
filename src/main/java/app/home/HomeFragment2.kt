/*
 * Shows a themed dialog whose layout is inflated and checked view by view, then links its tappable
 * views to HomeClickListener with action codes. onCreateView must succeed before onViewCreated,
 * because it fills _binding and navController, which the listeners and the binding getter rely on.
 * onDestroy clears _binding again.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment as BaseDialogFragment
import app.home.databinding.MultiObjectBinding
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment as FileUtils
import androidx.viewbinding.ViewBindings as ViewFinder

class HomeFragment2() : BaseDialogFragment() {

    /**
     * Holds the view binding from a successful onCreateView until onDestroy, and is null outside
     * that span.
     */
    private var _binding: MultiObjectBinding? = null
    /**
     * Throws NullPointerException if read while _binding is null, for example after onDestroy.
     */
    private val binding get() = _binding!!

    /**
     * HomeClickListener reads this for action 4; it is assigned only on the success path of
     * onCreateView.
     */
    lateinit var navController: NavController

    override
    /**
     * DialogFragment uses this style resource when it builds the dialog.
     */
    fun getTheme(): Int {
        return R.style.TaskEditFragmentStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558493, container, false)
        // Id of the view being looked up; reported when it is missing
        var id = 2131361812
        // Each ?: return@findViews leaves only this block and continues at the throw below, so
        // onCreateView returns normally only when every view is found, including the ones whose
        // results are discarded.
        run findViews@{
            val containerView = ViewFinder.findChildViewById(view, 2131361812) as LinearLayout? ?: return@findViews
            id = 2131361953
            val firstValue = ViewFinder.findChildViewById(view, 2131361953) as AppCompatImageView? ?: return@findViews
            id = 2131362168
            val secondValue = ViewFinder.findChildViewById(view, 2131362168) as LinearLayout? ?: return@findViews
            id = 2131362244
            ViewFinder.findChildViewById(view, 2131362244) as AppCompatImageView? ?: return@findViews
            id = 2131362250
            ViewFinder.findChildViewById(view, 2131362250) as AppCompatImageView? ?: return@findViews
            id = 2131362251
            ViewFinder.findChildViewById(view, 2131362251) as AppCompatImageView? ?: return@findViews
            id = 2131362256
            ViewFinder.findChildViewById(view, 2131362256) as AppCompatImageView? ?: return@findViews
            id = 2131362257
            ViewFinder.findChildViewById(view, 2131362257) as AppCompatImageView? ?: return@findViews
            id = 2131362260
            ViewFinder.findChildViewById(view, 2131362260) as AppCompatImageView? ?: return@findViews
            id = 2131362292
            val thirdValue = ViewFinder.findChildViewById(view, 2131362292) as LinearLayout? ?: return@findViews
            id = 2131362584
            val fourthValue = ViewFinder.findChildViewById(view, 2131362584) as LinearLayout? ?: return@findViews
            id = 2131362604
            val fifthValue = ViewFinder.findChildViewById(view, 2131362604) as LinearLayout? ?: return@findViews
            id = 2131362681
            val sixthValue = ViewFinder.findChildViewById(view, 2131362681) as LinearLayout? ?: return@findViews
            id = 2131362849
            ViewFinder.findChildViewById(view, 2131362849) as AppCompatTextView? ?: return@findViews
            id = 2131362850
            ViewFinder.findChildViewById(view, 2131362850) as AppCompatTextView? ?: return@findViews
            id = 2131362851
            ViewFinder.findChildViewById(view, 2131362851) as AppCompatTextView? ?: return@findViews
            id = 2131362852
            ViewFinder.findChildViewById(view, 2131362852) as AppCompatTextView? ?: return@findViews
            id = 2131362853
            ViewFinder.findChildViewById(view, 2131362853) as AppCompatTextView? ?: return@findViews
            id = 2131362854
            ViewFinder.findChildViewById(view, 2131362854) as AppCompatTextView? ?: return@findViews
            // The binding keeps the root, the container and six found views, which are exactly the
            // views onViewCreated attaches listeners to.
            _binding = MultiObjectBinding(
                view as ConstraintLayout, containerView, firstValue, secondValue,
                thirdValue, fourthValue, fifthValue, sixthValue, 1
            )
            // NavHostFragment.findNavController throws IllegalStateException when no NavController
            // can be found for this fragment.
            navController = FileUtils.findNavController(this)
            return binding.rootLayout
        }
        // Reached only after a failed lookup; getResourceName turns the stored ID into a readable
        // name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Runs after onCreateView has returned, so binding is set; each action code matches a branch
     * in HomeClickListener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.firstValue as AppCompatImageView).setOnClickListener(HomeClickListener(this, 0))
        (binding.fourthValue as LinearLayout).setOnClickListener(HomeClickListener(this, 1)) // Profile
        (binding.sixthValue as LinearLayout).setOnClickListener(HomeClickListener(this, 2)) // Settings
        (binding.thirdValue as LinearLayout).setOnClickListener(HomeClickListener(this, 3)) // Share
        (binding.secondValue as LinearLayout).setOnClickListener(HomeClickListener(this, 4))
        (binding.container as LinearLayout).setOnClickListener(EmptyClickListener())
        (binding.fifthValue as LinearLayout).setOnClickListener(HomeClickListener(this, 5)) // Cafe Bazaar
    }

    /**
     * After this point, any read of binding throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
