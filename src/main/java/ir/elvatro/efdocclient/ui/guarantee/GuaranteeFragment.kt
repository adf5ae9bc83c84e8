/*
 * Fills a guarantee form with the signed-in user's national code and phone number, read through
 * the activity-shared SigningViewModel. It also wires the back button, the title button and a text
 * watcher on the guarantor Sheba field. A leading 98 is removed from the phone number before the
 * number is stored and shown. showTitle is called from outside this class and updates the title
 * button and loading indicator through the fragment's binding.
 */
package ir.elvatro.efdocclient.ui.guarantee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.home.databinding.GuaranteeBinding
import app.ui.base.HiltBindingFragment as GuaranteeBaseFragment
import app.guarantee.GuaranteeClickListener
import app.guarantee.GuaranteeResultHandler as GuaranteeTextCallback
import app.guarantee.GuaranteeViewModel
import ir.elvatro.efdocclient.R
import app.promissory.publish.PublishRequestViewModel
import app.signing.SigningViewModel
import text.TextWatcherWrapper

@AndroidEntryPoint
class GuaranteeFragment : GuaranteeBaseFragment<GuaranteeBinding>() {

    /**
     * Both lateinit fields are assigned only in onViewCreated, so reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var nationalCode: String
    lateinit var phoneNumber: String
    val phoneViewModel: SigningViewModel by activityViewModels()
    /**
     * This view model is scoped to the fragment, unlike the two activity-scoped view models beside
     * it, so its state is dropped along with this fragment.
     */
    val guaranteeViewModel: GuaranteeViewModel by viewModels()
    val shebaViewModel: PublishRequestViewModel by activityViewModels()

    override fun createBinding(layoutInflater: LayoutInflater) =
        GuaranteeBinding.inflate(layoutInflater)

    /**
     * The cast throws ClassCastException if the component passed in is not a
     * GuaranteeFragmentInjector.
     */
    override fun inject(fragmentComponent: Any) = (fragmentComponent as guarantee.GuaranteeFragmentInjector).injectGuaranteeFragment(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.toolbar.backButton.setOnClickListener(GuaranteeClickListener(this, 0))

        val result2 = phoneViewModel.msauManager.getUserNationalCode()
        nationalCode = result2

        val result = phoneViewModel.msauManager.getUserPhoneNumber()
        // removePrefix strips at most one leading 98. For example, 989121234567 becomes
        // 9121234567, while 09121234567 is kept as it is.
        val newValue = if (result.startsWith("98")) {
            val populing = result.removePrefix("98")
            populing
        } else {
            // شماره تلفن با 98 شروع نمی‌شود
            result
        }
        phoneNumber = newValue

        binding.run {
            nationalCodeInput.setText(nationalCode)
            phoneNumberInput.setText(phoneNumber)

            nationalCodeInput.resetStyle()
            phoneNumberInput.resetStyle()

            guarantorShebaNumber.addTextChangedListener(
                TextWatcherWrapper(24, GuaranteeTextCallback(this@GuaranteeFragment, 0))
            )

            titleButton.setOnClickListener(GuaranteeClickListener(this@GuaranteeFragment, 1))
        }
    }

    companion object {
        @JvmStatic
        fun showTitle(guaranteeFragment: GuaranteeFragment) {
            guaranteeFragment.binding.titleButton.setText(
                guaranteeFragment.getString(
                    R.string.letter_of_guarantee
                )
            )
            guaranteeFragment.binding.loadingIndicator.hide()
        }
    }
}
