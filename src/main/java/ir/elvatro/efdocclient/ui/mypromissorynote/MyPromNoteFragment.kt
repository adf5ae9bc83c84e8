/*
 * Shows the signed-in user's promissory notes in a list with two tabs, in progress and finalized,
 * each backed by its own request on the activity-scoped PromissoryViewModel. selectTab and
 * onResume call the two load methods; each launches its view-model action only when the cached
 * flag allows it or a refresh is forced, then swaps in a fresh LiveData observer wrapping a
 * MyPromNoteResultHandler. populateAdapter turns the response held in the matching lateinit field
 * into MyPromissoryDisplayItem rows, so that field must be assigned before the tab is rendered.
 * showLoading and hideLoading switch between the shimmer placeholder and the list.
 */
package ir.elvatro.efdocclient.ui.mypromissorynote

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.bank.BankViewModel
import items.BankItemBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import app.home.databinding.ShimmerListBinding
import android.app.Dialog as DialogHandle
import androidx.navigation.fragment.findNavController
import widgets.ToolbarBinding as EmojiRepoResult
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.dto.request.InProgressRequest
import ir.elvatro.efdocclient.data.remote.dto.request.MyPromissoryListDTO
import ir.elvatro.efdocclient.data.remote.dto.response.MyPromissoryResponseDTO
import java.text.DecimalFormat
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.auth.MultiTypeHandler as PlaceholderBinding
import app.promissory.list.AttachmentPickerCallback
import app.promissory.list.BaseMyPromNoteFragment
import app.promissory.list.ErrorStateCollectStarter
import app.promissory.list.FunctionObserverWrapper
import app.promissory.list.inProgressPromissoryAction
import app.promissory.list.MyPromNoteResultHandler
import app.promissory.list.MyPromissoryAdapter
import app.promissory.list.MyPromissoryDisplayItem
import app.promissory.list.myPromissoryListAction
import app.promissory.list.PromissoryItemType
import app.promissory.list.PromissoryViewModel
import app.promissory.list.ShareStateCollectStarter
import app.promissory.publish.PublishRequestViewModel
import app.signing.SigningViewModel

/**
 * The view models come from activityViewModels, so their flags and LiveData are shared with other
 * fragments of the same activity and outlive this fragment's view. That is why the load methods
 * can skip a request that has already run.
 */
@AndroidEntryPoint
class MyPromNoteFragment : BaseMyPromNoteFragment<ShimmerListBinding>() {

    /**
     * Hilt fills this during attach, before onViewCreated hands it to the adapter.
     */
    @Inject
    lateinit var picasso: Picasso
    /**
     * Assigned in onViewCreated, so populateAdapter and anything else touching it must run after
     * that point.
     */
    lateinit var adapter: MyPromissoryAdapter
    /**
     * Only the FINALIZED branch of populateAdapter reads this; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var finalizedMyPromissoryResponse: MyPromissoryResponseDTO
    /**
     * Only the IN_PROGRESS branch of populateAdapter reads this, with the same rule as the
     * finalized response: it must be assigned before that branch runs.
     */
    lateinit var inProgressMyPromissoryResponseList: List<InProgressRequest>
    var dialogHandle: DialogHandle? = null
    var rawBytes: ByteArray? = null

    val userViewModel by activityViewModels<SigningViewModel>()

    val requestViewModel by activityViewModels<PublishRequestViewModel>()
    val promissoryViewModel by activityViewModels<PromissoryViewModel>()
    val sharedViewModel by  activityViewModels<BankViewModel>()

    /**
     * Starts as IN_PROGRESS to match the first selectTab call in onViewCreated; selectTab updates
     * it only after loading and styling.
     */
    var selectedTab = PromissoryItemType.IN_PROGRESS

    // Inflates the layout and looks up every required child view, failing on the first missing one
    override fun createBinding(layoutInflater: LayoutInflater): ShimmerListBinding {
        // Inflating with a null parent and attachToRoot false returns the layout root unattached;
        // the fragment base class decides where it goes.
        val view = layoutInflater.inflate(2131558507, null, false)
        // Before each lookup, missingId is set to the id about to be searched, so the single throw
        // at the end names whichever outer lookup returned null. For example, if the RecyclerView
        // lookup fails, missingId already holds that view's id.
        var missingId = 2131362144
        val placeholderView = ViewBindings.findChildViewById<View>(view, 2131362144)
        if (placeholderView != null) {
            // These image views are only checked for presence, not kept. The first missing one
            // throws at once and is named in the message.
            val placeholderImageIds = intArrayOf(
                2131361934, 2131361935, 2131362025, 2131362026, 2131362027,
                2131362259, 2131362340, 2131362341, 2131362572
            )
            for (imageId in placeholderImageIds) {
                if (ViewBindings.findChildViewById<AppCompatImageView>(placeholderView, imageId) == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + placeholderView.resources.getResourceName(imageId)
                    )
                }
            }
            if (ViewBindings.findChildViewById<AppCompatTextView>(placeholderView, 2131362790) == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + placeholderView.resources.getResourceName(2131362790)
                )
            }
            // The cast throws ClassCastException if this subtree's root is not a ConstraintLayout;
            // the integer 2 is passed through unchanged.
            val placeholder = PlaceholderBinding(2, placeholderView as ConstraintLayout)
            missingId = 2131362231
            val headerView = ViewBindings.findChildViewById<View>(view, 2131362231)
            if (headerView != null) {
                val header = EmojiRepoResult.bind(headerView)
                missingId = 2131362622
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362622)
                if (recyclerView != null) {
                    missingId = 2131362688
                    val shimmerLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, 2131362688)
                    if (shimmerLayout != null) {
                        missingId = 2131362762
                        val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131362762)
                        if (swipeRefresh != null) {
                            missingId = 2131362767
                            val tabsView = ViewBindings.findChildViewById<View>(view, 2131362767)
                            if (tabsView != null) {
                                // The tab lookups search inside tabsView, so they track their own
                                // id and report it through tabsView's resources.
                                var tabMissingId = 2131361954
                                val completedTab =
                                    ViewBindings.findChildViewById<AppCompatTextView>(tabsView, 2131361954)
                                if (completedTab != null) {
                                    tabMissingId = 2131361967
                                    val openRequestsTab =
                                        ViewBindings.findChildViewById<AppCompatTextView>(tabsView, 2131361967)
                                    if (openRequestsTab != null) {
                                        // Both tab text views are wrapped here together with the
                                        // integer 3.
                                        val tabs = BankItemBinding(
                                            tabsView as ConstraintLayout,
                                            completedTab,
                                            openRequestsTab,
                                            3
                                        )
                                        // Reached only when every lookup above has succeeded.
                                        return ShimmerListBinding(
                                            view as ConstraintLayout,
                                            placeholder,
                                            header,
                                            recyclerView,
                                            shimmerLayout,
                                            swipeRefresh,
                                            tabs
                                        )
                                    }
                                }
                                throw NullPointerException(
                                    "Missing required view with ID: " + tabsView.resources.getResourceName(tabMissingId)
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup outside the tab row returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun navigateBack() {
        findNavController().navigate(R.id.action_myPromNoteFragment_to_homeFragment)
    }

    /**
     * Passes forceToRefresh as true, so the isBusy check is bypassed and in-progress data is
     * requested on every resume. On first display this follows the unforced request that selectTab
     * made in onViewCreated. selectedTab is not changed here.
     */
    override fun onResume() {
        super.onResume()

        loadInProgressNotes(getUserNationalCode(), true)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clears signing state before any listeners or observers are wired.
        userViewModel.resetSigningState()

        binding!!.dataHolder.titleText.text = getString(R.string.my_promissory_notes)

        // Both tab text views live under emptyState and route to selectTab, which both loads and
        // restyles.
        binding!!.emptyState.tvFinalizedRequests.setOnClickListener {
            selectTab(PromissoryItemType.FINALIZED)
        }
        binding!!.emptyState.tvRequestInProcess.setOnClickListener {
            selectTab(PromissoryItemType.IN_PROGRESS)
        }
        binding!!.dataHolder.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // The adapter receives two separate result handlers, built with 5 and 6.
        adapter = MyPromissoryAdapter(
            picasso,
            requireContext(),
            MyPromNoteResultHandler(this@MyPromNoteFragment, 5),
            MyPromNoteResultHandler(this@MyPromNoteFragment, 6)
        )
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Runs after the adapter and layout manager are attached, so the list is ready before the
        // first load is requested.
        selectTab(PromissoryItemType.IN_PROGRESS)

        // These coroutines are tied to the view lifecycle and are cancelled when the view is
        // destroyed. Separate launches let both collectors run at the same time.
        viewLifecycleOwner.lifecycleScope.launch {
            ErrorStateCollectStarter(this@MyPromNoteFragment).start()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ShareStateCollectStarter(this@MyPromNoteFragment).start()
        }
        binding!!.swipeRefresh.setOnRefreshListener(AttachmentPickerCallback(this@MyPromNoteFragment))
    }

    /**
     * The reverse of styleActiveTab: it applies the unselected background and the purple text
     * color.
     */
    fun styleInactiveTab(tab: AppCompatTextView) {
        tab.setBackgroundResource(R.drawable.shape_promissory_tab_background_unselected)
        tab.setTextColor(requireContext().getColor(R.color.purple_500))
    }

    /**
     * Skips the request when viewModel.isDone is already true, unless forceToRefresh is set. The
     * observer is still replaced on every call, and LiveData delivers its latest value to a newly
     * active observer, so a second tap on the finalized tab re-renders the cached result without a
     * new request.
     */
    fun loadFinalizedNotes(
        nationalId: String,
        forceToRefresh: Boolean
    ) {
        val dto = MyPromissoryListDTO("100", nationalId, 1, 100)
        val viewModel = promissoryViewModel
        val viewModelResult = viewModel.isDone
        if (!viewModelResult || forceToRefresh) {
            // Launching in viewModelScope lets the request finish even if this fragment's view is
            // destroyed first.
            viewModel.viewModelScope.launch {
                viewModel.myPromissoryListAction(dto)
            }
        }
        // Removing the old observer first keeps repeated tab switches from stacking several
        // handlers on the same LiveData.
        promissoryViewModel.resultLiveData.removeObservers(viewLifecycleOwner)
        promissoryViewModel.resultLiveData.observe(viewLifecycleOwner, FunctionObserverWrapper(
            MyPromNoteResultHandler(this@MyPromNoteFragment, 4)
        ))
    }

    /**
     * Follows the same pattern as loadFinalizedNotes. Here the guard is viewModel.isBusy and the
     * observed source is messageLiveData with a handler built with 2.
     */
    fun loadInProgressNotes(nationalId: String, forceToRefresh: Boolean) {
        val viewModel = promissoryViewModel
            val inProgress = viewModel.isBusy
            if (!inProgress || forceToRefresh) {
                viewModel.viewModelScope.launch { viewModel.inProgressPromissoryAction(nationalId) }
            }
            promissoryViewModel.messageLiveData.removeObservers(viewLifecycleOwner)
            promissoryViewModel.messageLiveData.observe(viewLifecycleOwner, FunctionObserverWrapper(
                MyPromNoteResultHandler(this@MyPromNoteFragment, 2)
            ))

    }

   /**
    * Every load call goes through this, so both tabs always query with the national code held by
    * the signing view model.
    */
   fun getUserNationalCode(): String = userViewModel.msauManager.getUserNationalCode()

    /**
     * For each tab, the data load is started first; then the two tab views are restyled and
     * selectedTab is recorded.
     */
    fun selectTab(tabType: PromissoryItemType) {
        when (tabType) {
            PromissoryItemType.IN_PROGRESS -> {
               loadInProgressNotes(getUserNationalCode(), false)
                styleActiveTab(binding!!.emptyState.tvRequestInProcess)
                styleInactiveTab(binding!!.emptyState.tvFinalizedRequests)
                selectedTab = PromissoryItemType.IN_PROGRESS
            }
            PromissoryItemType.FINALIZED -> {
                loadFinalizedNotes(getUserNationalCode(), false)
                styleActiveTab(binding!!.emptyState.tvFinalizedRequests)
                styleInactiveTab(binding!!.emptyState.tvRequestInProcess)
                selectedTab = PromissoryItemType.FINALIZED
            }
        }
    }

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the fragment is created.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AttachmentPickerCallback(this@MyPromNoteFragment))

    /**
     * Replaces the whole adapter list and calls notifyDataSetChanged, so every visible row is
     * rebound on each call.
     */
    fun populateAdapter(tabType: PromissoryItemType) {
        when (tabType) {
            PromissoryItemType.IN_PROGRESS -> {
                // The emptiness check runs before the PUBLISH filter. A non-empty list with no
                // PUBLISH entries therefore leaves clLoading hidden while the adapter ends up
                // empty.
                if (inProgressMyPromissoryResponseList.isEmpty()) {
                    adapter.items = emptyList<MyPromissoryDisplayItem>()
                    adapter.notifyDataSetChanged()
                    binding!!.loadingIndicator.clLoading.setVisibility(View.VISIBLE)
                    return
                } else {
                    binding!!.loadingIndicator.clLoading.setVisibility(View.GONE)
                }

                // Filter for "PUBLISH" type requests
                val publishRequests =
                    inProgressMyPromissoryResponseList.filter { it.requestType == "PUBLISH" }

                // Map the response DTO to the UI-specific item model
                val displayList = publishRequests.map { request ->
                    MyPromissoryDisplayItem(
                        efdocId = request.efDocSerialnumber,
                        agentName = request.bankName,
                        bankId = request.bankId,
                        status = request.faRequestState,
                        creationDate = request.creationDate,
                        recipientName = request.details.recipientFullName,
                        amount = request.details.amount,
                        myPromissoryItemType = PromissoryItemType.IN_PROGRESS,
                        originalItem = request
                    )
                }


                // In-progress rows keep bankId and pass the amount through unformatted.
                adapter.items = displayList


                adapter.notifyDataSetChanged()

            }

            PromissoryItemType.FINALIZED -> {

                Log.i(
                    "MyPromissoryNoteFragment",
                    "handleTabsAdapterData: finalize size " + finalizedMyPromissoryResponse.finalized.size
                )
                // If there are no finalized notes, the list is cleared, clLoading is shown, and
                // the method returns early.
                if (finalizedMyPromissoryResponse.finalized.isEmpty()) {
                    adapter.items = emptyList<MyPromissoryDisplayItem>()
                    adapter.notifyDataSetChanged()
                    binding!!.loadingIndicator.clLoading.setVisibility(View.VISIBLE)
                    return
                } else {
                    binding!!.loadingIndicator.clLoading.setVisibility(View.GONE)
                }

                // DecimalFormat("#") prints no grouping and no fraction digits and rounds
                // half-even, so 1500.75 becomes "1501" and 2.5 becomes "2". Finalized rows always
                // carry a null bankId.
                val displayList = finalizedMyPromissoryResponse.finalized.map { item ->
                    MyPromissoryDisplayItem(
                        efdocId = item.promissoryId,
                        agentName = item.agentName,
                        bankId = null,
                        status = item.state,
                        creationDate = item.creationDate,
                        recipientName = item.recipientFullName,
                        amount = DecimalFormat("#").format(item.amount),
                        myPromissoryItemType = PromissoryItemType.FINALIZED,
                        originalItem = item
                    )
                }
                Log.i(
                    "MyPromissoryNoteFragment",
                    "handleTabsAdapterData: list size " + displayList.size
                )

                adapter.items = displayList


                adapter.notifyDataSetChanged()


            }
        }
    }

    /**
     * Applies the selected background and white text; selectTab pairs it with styleInactiveTab on
     * the other tab.
     */
    fun styleActiveTab(tab: AppCompatTextView) {
        tab.setBackgroundResource(R.drawable.shape_promissory_tab_background_selected)
        tab.setTextColor(requireContext().getColor(R.color.white))
    }

    /**
     * Hides the list and clLoading while the shimmer placeholder is shown and animated.
     */
    fun showLoading() {

        binding!!.recyclerView.visibility = View.GONE

        binding!!.shimmerLayout.visibility = View.VISIBLE

        binding!!.shimmerLayout.startShimmer()
        binding!!.loadingIndicator.clLoading.setVisibility(View.GONE)
    }

    /**
     * Stops the swipe-refresh spinner and the shimmer, then shows the emptyState container that
     * holds the tab text views, along with the list.
     */
    fun hideLoading() {
        binding!!.swipeRefresh.setRefreshing(false)

        binding!!.shimmerLayout.visibility = View.GONE

        binding!!.shimmerLayout.stopShimmer()
        binding!!.emptyState.clEmptyState.visibility = View.VISIBLE

        binding!!.recyclerView.visibility = View.VISIBLE

    }

}
