package app.guarantee

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.promissory.publish.PublishRequestViewModel
import files.FileUtils
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.dto.response.GuaranteeRequestResponseDTO
import ir.elvatro.efdocclient.ui.guarantee.GuaranteeFragment

/**
 * Callback handler for processing results from guarantee operations.
 * Manages different types of results from guarantee validations and requests:
 * - Sheba number validation (kind = 0):
 *   - Validates the Sheba (Iban) number with 'IR' prefix
 *   - Shows error message if validation fails
 * - Guarantee response (kind != 0):
 *   - Updates the fragment UI
 *   - Stores the RequestID in the view model and in SharedPreferences
 *   - Navigates onwards, passing this fragment as the source
 *
 * @property fragment The [GuaranteeFragment] instance that owns the guarantee UI and handles navigation/actions.
 * @property kind Integer identifier that determines the behavior:
 * - 0: Validate Sheba Number
 * - else: Handle the guarantee request response
 *
 * @constructor Creates a [GuaranteeResultHandler]
 */
class GuaranteeResultHandler(
    private val fragment: GuaranteeFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // as binds tighter than +, so p is cast to String first and then prefixed with
                // "IR", matching how the submit path builds the Sheba number.
                if (!FileUtils.isValidIban("IR" + p as String)) {
                    // The error is only set on failure; a later valid value does not clear it
                    // here.
                    val error = fragment.getString(2132017390)
                    fragment.binding!!.guarantorShebaNumber.setError(error)
                }
            }
            else -> {
                val result = p as GuaranteeRequestResponseDTO
                GuaranteeFragment.showTitle(fragment)

                // The same requestId goes to the view model and to SharedPreferences, both before
                // navigating.
                val requestID = result.requestId

                // Update the requestID in the PublishRequestViewModel
                (fragment.shebaViewModel as PublishRequestViewModel).cancelState.setValue(
                    requestID
                )

                // Log for debugging
                Log.i("GuaranteeFragment", "updateRequestId: RequestID: $requestID")

                // Save to SharedPreferences
                val sharedPreferences =
                    fragment.requireContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putString("requestId", requestID)
                // apply writes asynchronously; the value is readable in memory at once but may not
                // be on disk when navigation happens.
                editor.apply()

                val args = Bundle()
                // The destination receives "GuaranteeFragment" under the "source" key; no
                // NavOptions are passed, so defaults apply.
                args.putString("source", "GuaranteeFragment")
                fragment.navController.navigate(R.id.action_certificateIssuance_to_guarantyFragment, args, null)
            }
        }
    }
}
