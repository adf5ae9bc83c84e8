/*
 * Base fragment that creates a view binding and a back-press callback in onCreateView and drops
 * the binding in onDestroyView; subclasses supply createBinding.
 */
package app.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.ui.base.NavigateBackCallback

/**
 * ✅ Fragment base با ViewBinding
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, because the backing field is
     * null then.
     */
    protected val binding get() = _binding!!

    protected lateinit var navController: NavController
    protected lateinit var backPressedCallback: NavigateBackCallback

    abstract fun createBinding(inflater: LayoutInflater): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = createBinding(inflater)
        navController = findNavController()
        backPressedCallback = NavigateBackCallback(this, 5)
        // Tied to viewLifecycleOwner, so the callback is removed once this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment no longer holds the destroyed view hierarchy.
        _binding = null
    }

    protected open fun onViewReady() {}
}
