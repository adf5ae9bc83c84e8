/*
 * Gives fragments a view binding that exists only between onCreateView and onDestroyView. It also
 * supplies a navigation controller, the activity's network-indicator view and a back-press
 * callback bound to the view lifecycle.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import ir.elvatro.efdocclient.R

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    val binding get() = _binding!!
    lateinit var navController: NavController
    lateinit var contentView: View

    /** Callback for handling back navigation. */
    private lateinit var backPressedCallback: NavigateBackCallback

    abstract fun createBinding(inflater: LayoutInflater) : VB

    /**
     * Final, so subclasses supply the layout only through createBinding and every lateinit field
     * here is set whenever the view exists.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = createBinding(inflater)
        navController = findNavController()
        contentView = requireActivity().findViewById(R.id.base_network_indicator)
        // Register back navigation callback
        backPressedCallback = NavigateBackCallback(this, 0)
        // Tying the callback to viewLifecycleOwner lets the dispatcher drop it with the view.
        // onDestroyView also removes it explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        return _binding!!.root
    }

    /** Navigates back, skipping an extra fragment if possible. */
    open fun navigateBack() {
        // The second pop runs only if the first one succeeded, so a back stack of A, B, C returns
        // to A.
        if (navController.popBackStack())
            navController.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        backPressedCallback.remove()
    }
}
