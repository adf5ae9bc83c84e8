/*
 * Shows agent banks in a two-column grid and lets the user pick one. createBinding inflates the
 * layout by hand, checks each child and the nested loading-state views, and throws naming the
 * first one missing. onViewCreated resets the signing state, starts the bank load in BankViewModel
 * and collects its loadingState for the life of the view. That collection toggles the loading
 * indicator, shows failures in a snackbar and hands successful results to the adapter. The view
 * models are activity-scoped, so their state outlives this fragment and is shared with other
 * screens of the activity.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.agentbank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.bank.AgentBankSelectionHandler
import app.bank.AgentBanksLoader
import app.bank.BankListAdapter
import app.bank.BankViewModel
import agentbank.AgentBankFragmentInjector
import app.ui.base.HiltBindingFragment
import com.squareup.picasso.Picasso
import com.wang.avi.AVLoadingIndicatorView
import dagger.hilt.android.AndroidEntryPoint
import databinding.AgentBankBinding
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import util.SnackbarUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import layouts.LoadingStateBinding
import androidx.viewbinding.ViewBindings as r_2
import app.promissory.list.PromissoryViewModel
import app.promissory.publish.PublishRequestViewModel
import app.signing.SigningViewModel
import widgets.ToolbarBinding

@AndroidEntryPoint
class AgentBankFragment : HiltBindingFragment<AgentBankBinding>() {

    override fun inject(fragmentComponent: Any) = (fragmentComponent as AgentBankFragmentInjector).injectAgentBankFragment(this)

    val bankViewModel: BankViewModel by activityViewModels()
    val stepViewModel: SigningViewModel by activityViewModels()
    val selectionViewModel: PublishRequestViewModel by activityViewModels()
    val issuanceViewModel: PromissoryViewModel by activityViewModels()
    lateinit var adapter: BankListAdapter

    /**
     * isLoading follows whether the indicator is shown; isRefreshing and isFirstLoad only gate
     * showLoading on ApiResult.Loading, which is skipped if either is true.
     */
    var isLoading = false
    var isRefreshing = false
    var isFirstLoad = false

    /**
     * Read when onViewCreated builds the adapter; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var picasso: Picasso

    override fun createBinding(layoutInflater: LayoutInflater): AgentBankBinding {
        val view = layoutInflater.inflate(2131558495, null, false)
        // Id of the view being looked up, reported when it is missing
        var id = 2131362231
        run {
            val toolbarView = r_2.findChildViewById<View>(view, id) ?: return@run
            val toolbar = ToolbarBinding.bind(toolbarView)
            // The loading include has its own id; 2131362344 is the indicator inside it.
            id = R.id.loading_state
            val loadingView = r_2.findChildViewById<View>(view, id) ?: return@run
            // Views inside the loading layout are reported against that layout
            var loadingId = 2131362344
            // The nested lookup runs in its own labelled block, so a missing child is reported by
            // loadingId against the loading layout and thrown at once, instead of falling through
            // to the outer throw.
            val loadingState = run loading@{
                val loadingIndicator = r_2.findChildViewById<AVLoadingIndicatorView>(loadingView, loadingId) ?: return@loading null
                loadingId = 2131362900
                val messageText = r_2.findChildViewById<AppCompatTextView>(loadingView, loadingId) ?: return@loading null
                LoadingStateBinding(loadingView as LinearLayout, loadingIndicator, messageText, 4)
            } ?: throw NullPointerException(
                "Missing required view with ID: " + loadingView.resources.getResourceName(loadingId)
            )
            // The two TextView lookups below only check that the views exist; the binding keeps
            // the toolbar, loading state and list.
            id = 2131362622
            val bankList = r_2.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = 2131362783
            r_2.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131362902
            r_2.findChildViewById<TextView>(view, id) ?: return@run
            return AgentBankBinding(view as ConstraintLayout, toolbar, loadingState, bankList)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resets the activity-scoped SigningViewModel each time this view is created.
        stepViewModel.resetSigningState()

        binding.toolbar.backButton.setOnClickListener { navController.navigate(R.id.issuancePromissoryFragment, null, null) }
        binding.toolbar.titleText.text = getString(R.string.requiremts)
        binding.toolbar.subtitleText.visibility = View.GONE

        // Tapping a bank records it and asks the server for an open request at that bank
        // (AgentBankSelectionHandler kind 0).
        adapter = BankListAdapter(picasso, AgentBankSelectionHandler(this, 0))
        binding.bankList.adapter = adapter

        // Two columns per row; with 5 banks the grid shows rows of 2, 2 and 1.
        var layoutManager = GridLayoutManager(requireContext(), 2)
        binding.bankList.layoutManager = layoutManager

        val viewModel = bankViewModel
        // Runs in the view model's scope, not the view's, so the load continues if the view is
        // destroyed and stops only when the view model is cleared.
        viewModel.viewModelScope.launch {
            AgentBanksLoader(viewModel).load()
        }

        // The view lifecycle scope stops collection when the view is destroyed. collectLatest
        // cancels the handling of a state when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            bankViewModel.loadingState.collectLatest { state ->
                when (state) {
                    is ApiResult.Exception -> {
                        hideLoading()
                        SnackbarUtils.showError(binding.root, state.exception)
                    }
                    is ApiResult.Error -> {
                        // Same steps as hideLoading, written inline, then shows the server message
                        // instead of an exception.
                        isLoading = false
                        binding.loadingState.loadingIndicator.hide()
                        binding.loadingState.messageText.visibility = View.GONE
                        SnackbarUtils.showError(binding.root, state.message)
                    }

                    is ApiResult.Success -> {
                        hideLoading()
                        // Null data is treated as an empty list, which clears the grid.
                        val banks = state.data ?: listOf()
                        adapter.banks = banks
                        // Rebinds every visible item, since the adapter is not told which banks
                        // changed.
                        adapter.notifyDataSetChanged()
                    }

                    ApiResult.Loading -> {
                        if (!isRefreshing && !isFirstLoad) showLoading()
                    }

                }
            }
        }
    }

    fun showLoading() {
        isLoading = true
        binding.loadingState.messageText.visibility = View.VISIBLE
        binding.loadingState.loadingIndicator.show()
    }

    fun hideLoading() {
        isLoading = false
        binding.loadingState.messageText.visibility = View.GONE
        binding.loadingState.loadingIndicator.hide()
    }
}
