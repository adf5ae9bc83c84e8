/*
 * Shows the last step of issuing a note and switches between its content and a loading view while
 * work runs. startLoading hides the content and submit button, shows the loading group and starts
 * a ProgressCountdownTimer built on this fragment. stopLoading reverses those changes and cancels
 * the timer, and isLoading records which state is showing. While the view is at least STARTED, a
 * LoginStateCollector runs for this fragment, and submit goes to FinalizeClickListener.
 */
package ir.elvatro.efdocclient.ui.promissorynoteissuance.finalize

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseBindingFragment
import app.home.databinding.FinalizeBinding
import V2.ProgressCountdownTimer
import V2.FinalizeClickListener
import V2.LoginStateCollector
import ir.elvatro.efdocclient.R
import kotlinx.coroutines.launch
import app.promissory.list.MyPromViewModel
import app.promissory.publish.PublishRequestViewModel
import app.signing.SigningViewModel

class FinalizeFragment : BaseBindingFragment<FinalizeBinding>() {

    val promissoryNoteViewModel: MyPromViewModel by activityViewModels()
    val sharedViewModel: PublishRequestViewModel by activityViewModels()
    val navigationViewModel: SigningViewModel by activityViewModels()

    override fun navigateBack() {
        navController.navigate(R.id.action_finalizeFragment_to_publishRequestFragment)
    }

    /**
     * Holds at most one timer; it is cancelled before a new one starts, in stopLoading and when
     * the view is destroyed, so no tick reaches a binding that is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    fun startLoading() {
        Log.i("BaseFragment", "startLoading: ")
        isLoading = true
        binding.loadingIndicator.show()
        binding.progressTextView.visibility = View.VISIBLE
        binding.submitButton.visibility = View.INVISIBLE
        binding.contentGroup.visibility = View.INVISIBLE
        binding.loadingGroup.visibility = View.VISIBLE
        // With a maximum of 100, values on the bar read as percentages.
        binding.progressBar.max = 100
        // Cancelling first means a second call leaves no earlier timer running.
        countDownTimer?.cancel()
        countDownTimer = ProgressCountdownTimer(this).start()

    }

    fun stopLoading() {
        Log.i("BaseFragment", "stopLoading: ")
        isLoading = false
        countDownTimer?.cancel()
        binding.apply {
            // Restores the views startLoading changed; progressBar.max stays as it was set.
            progressTextView.visibility = View.GONE
            submitButton.visibility = View.VISIBLE
            loadingIndicator.hide()
            loadingGroup.visibility = View.INVISIBLE
            contentGroup.visibility = View.VISIBLE
        }
    }

    /**
     * True between startLoading and stopLoading.
     */
    var isLoading = false

    override fun createBinding(layoutInflater: LayoutInflater): FinalizeBinding {
        return FinalizeBinding.inflate(layoutInflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.apply {
            titleText.text = getString(R.string.details_promissory_note_title)
            subtitleText.visibility = View.GONE
            backButton.setOnClickListener {
                // Back leads straight to the publish request screen without any check.
                findNavController().navigate(R.id.action_finalizeFragment_to_publishRequestFragment)

            }
        }
        // The indicator starts hidden until startLoading shows it.
        binding.loadingIndicator.hide()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts when the view reaches STARTED, is cancelled when it drops below
            // that, and starts again on return.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                LoginStateCollector(this@FinalizeFragment).collectLoginState()
            }
        }


        // Login session, then reFinalize; the success handler goes on to the final page.
        binding.submitButton.setOnClickListener(FinalizeClickListener(this, 0))

    }

}
