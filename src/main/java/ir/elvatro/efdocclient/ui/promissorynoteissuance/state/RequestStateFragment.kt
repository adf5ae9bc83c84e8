/*
 * Shows a request's progress as labelled status rows and polls its state on a fixed interval while
 * the view exists. onCreateView inflates the binding and stores the nav controller. onViewCreated
 * resets signing state, labels and styles five rows, then posts a runnable on a main-thread
 * Handler that calls fetchState with the current request id and reposts itself. Results from
 * _resultLiveData go to a RequestStateCallback. onDestroyView removes the runnable and drops the
 * binding, so polling ends with the view.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.state

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import databinding.RequestStateBinding
import ir.elvatro.efdocclient.R
import app.promissory.publish.PublishRequestViewModel
import requeststate.ui.RequestStateViewModel
import requeststate.ui.RequestStateCallback
import requeststate.ui.RequestStateClickListener
import rowbinding.StatusRowBinding
import app.signing.SigningViewModel

@AndroidEntryPoint
class RequestStateFragment : ir.nortetec.elvatro.ui.HiltFragment() {

    override fun inject(fragmentComponent: Any) =
        (fragmentComponent as requeststate.RequestStateFragmentInjector).injectRequestStateFragment(this)

    /**
     * Assigned in onCreateView and set to null in onDestroyView. The `!!` uses are only valid
     * between those two calls.
     */
    var binding: RequestStateBinding? = null
    private val requestViewModel: SigningViewModel by activityViewModels()
    val loadingViewModel: RequestStateViewModel by viewModels()
    private val sharedViewModel: PublishRequestViewModel by activityViewModels()

    /**
     * Tied to the main looper, so the runnable and every fetchState call it makes run on the main
     * thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onViewCreated. onDestroyView reads it, so that call relies on onViewCreated
     * having run first.
     */
    lateinit var fetchStateRunnable: Runnable
    private var requestIdCache: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requestViewModel.resetSigningState()
        // Rows 3 and 5 get the loading style, row 4 the done style, and rows 2 and 6 the failed
        // style.
        binding!!.run {
            firstValue.backButton.setOnClickListener {
                // Pops back to promissoryInfoFragment and keeps it, since inclusive is false.
                findNavController().popBackStack(R.id.promissoryInfoFragment, false)
            }
            thirdValue.label.text = getString(R.string.state_step3)
            fifthValue.label.text = getString(R.string.state_step5)
            fourthValue.label.text = getString(R.string.state_step4)
            sixthValue.label.text = getString(R.string.state_step6)
            secondValue.label.text = getString(R.string.state_step2)
            applyLoadingState(thirdValue)
            applyLoadingState(fifthValue)
            applyDoneState(fourthValue)
            applyFailedState(sixthValue)
            applyFailedState(secondValue)

        }
        // The result is discarded here. The runnable calls getRequestId again on every tick, so a
        // later change to cancelState is picked up.
        getRequestId()
        // It posts itself again after each fetch. With a 3000 ms interval, fetches run at 0 ms,
        // about 3000 ms, about 6000 ms and so on, until onDestroyView removes it.
        fetchStateRunnable = Runnable {
            loadingViewModel.fetchState(getRequestId())
            mainHandler.postDelayed(fetchStateRunnable, POLL_INTERVAL_MS)
        }
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed.
        loadingViewModel._resultLiveData.observe(viewLifecycleOwner) { RequestStateCallback(this, 0)(it) }
        binding!!.confirmButton.setOnClickListener(RequestStateClickListener(this, 1))
        // post rather than postDelayed, so the first fetch runs on the next main-loop pass instead
        // of after a full interval.
        mainHandler.post(fetchStateRunnable)
        binding!!.container.setOnClickListener {
            navController?.navigate(
                R.id.action_requestStateFragment_to_signedStateFragment,
                null
            )
        }
    }

    /**
     * Set in onCreateView, so it is non-null by the time onViewCreated wires the container click.
     */
    var navController: NavController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RequestStateBinding.inflate(inflater, container, false)
        navController = findNavController()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any pending repost so the runnable does not fetch again after the binding is
        // cleared.
        mainHandler.removeCallbacks(fetchStateRunnable)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause: ")
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume: ")
    }

    /**
     * Prefers cancelState from the shared view model and falls back to "requestId" in the
     * "MyPrefs" preferences. It returns null if both are empty. A non-null cancelState value that
     * is not a String makes the `as` cast throw.
     */
    fun getRequestId(): String? {
        //if the viewModel data is null the data is get from sharedPreferences
        return (sharedViewModel.cancelState.value as String?) ?: requireContext().getSharedPreferences(
            "MyPrefs",
            Context.MODE_PRIVATE
        )
            .getString("requestId", null)
    }

    companion object {
        private const val TAG = "RequestStateFragment"
        /** How often the request's state is asked again while the screen shows. */
        private const val POLL_INTERVAL_MS = 3000L
    }

    /**
     * Hides the spinner and shows the blue round icon tinted with main_color on a blue stroke
     * background.
     */
    fun applyLoadingState(rowBinding: StatusRowBinding) {
        rowBinding.label.setTextColor(requireContext().getColor(R.color.gray_500))
        rowBinding.progress.hide()
        rowBinding.icon.setImageResource(R.drawable.blue_round)
        rowBinding.icon.isVisible = true
        rowBinding.icon.setColorFilter(
            requireContext().getColor(R.color.main_color),
            PorterDuff.Mode.SRC_IN
        )
        rowBinding.container.background =
            requireContext().getDrawable(R.drawable.bgstroke_blue)
    }

    /**
     * Shows the spinner and hides the icon. The tint is still set, so it applies if the icon is
     * shown again later.
     */
    fun applyDoneState(rowBinding: StatusRowBinding) {
        rowBinding.label.setTextColor(requireContext().getColor(R.color.gray_500))
        rowBinding.progress.show()
        rowBinding.icon.isVisible = false
        rowBinding.icon.setColorFilter(
            requireContext().getColor(R.color.main_color),
            PorterDuff.Mode.SRC_IN
        )
        rowBinding.container.background =
            requireContext().getDrawable(R.drawable.bgstroke_blue)
    }

    /**
     * Sets the red cancel icon and red background but does not change the icon's visibility, so
     * the icon stays shown or hidden as it already was.
     */
    fun applyFailedState(rowBinding: StatusRowBinding) {
        rowBinding.label.setTextColor(requireContext().getColor(R.color.font_2))
        rowBinding.progress.hide()
        rowBinding.icon.setImageResource(R.drawable.ic_cancel)
        rowBinding.icon.setColorFilter(
            requireContext().getColor(R.color.danger_red),
            PorterDuff.Mode.SRC_IN
        )
        rowBinding.container.background =
            requireContext().getDrawable(R.drawable.bg_red)
    }
}
