/*
 * Shows the FAQ list. The view is inflated with an adapter that starts empty. Once the view
 * exists, two coroutines start on the view's lifecycle scope: one runs faqLifecycleCoroutine with
 * this fragment, the other runs fetchFaqList with the view model.
 */
package ir.nortetec.elvatro.ui.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.main.databinding.FaqBinding
import app.payment.ui.PaymentFaqAdapter
import faq.faqLifecycleCoroutine
import faq.FaqFragmentEntryPoint
import home.MainViewModel
import home.fetchFaqList
import ir.nortetec.elvatro.ui.HiltFragment
import kotlinx.coroutines.launch

/** The FAQ list (from the user menu): asks the app's server for the questions and shows them. */
class FaqFragment : HiltFragment() {
    /**
     * viewModels() uses HiltFragment's default factory, so Hilt builds the MainViewModel, and only
     * on the first value access.
     */
    val viewModel: Lazy<MainViewModel> = viewModels()

    var binding: FaqBinding? = null

    /**
     * Lives as long as the fragment and is set on each new list view, so its data outlives a view
     * recreation.
     */
    val adapter = PaymentFaqAdapter(1).apply { data = emptyList<Any>() }

    override fun inject(fragmentComponent: Any) {
        (fragmentComponent as FaqFragmentEntryPoint).injectFaqFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val faqBinding = FaqBinding.inflate(inflater, container, false)
        faqBinding.faqList.adapter = adapter
        binding = faqBinding
        return faqBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both coroutines end with the view's lifecycle scope when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { faqLifecycleCoroutine(this@FaqFragment) }
        viewLifecycleOwner.lifecycleScope.launch { fetchFaqList(viewModel.value) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the old view tree after its view is destroyed.
        binding = null
    }
}
