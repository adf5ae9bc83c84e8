/*
 * Observer callback for the request-state screen whose role is picked by type. Type 0 unwraps an
 * ApiResult through handleResult and passes the value on to a new type-1 instance. Type 1 updates
 * the fragment's step views from the server's state string. On SIGNED or FINALIZED it stops the
 * repeating fetch posted on mainHandler and navigates to the finalize screen.
 */
package requeststate.ui

import android.view.View
import ir.elvatro.efdocclient.R
import ir.elvatro.efdocclient.data.remote.dto.RequestState
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.data.remote.util.handleResult
import ir.elvatro.efdocclient.ui.promissorynoteissuance.state.RequestStateFragment
import util.BoolAttrReader

class RequestStateCallback(
    private val fragment: RequestStateFragment, private val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val result = value as ApiResult<Any?>
                // handleResult gets the root view, an empty second lambda and the type-1 callback,
                // which receives the unwrapped value.
                handleResult(
                    result,
                    fragment.binding!!.root,
                    {},
                    RequestStateCallback(fragment, 1)
                )
            }

            else -> {
                val result = value as RequestState
                // States other than the three listed leave the views unchanged.
                when (result.state) {
                    "IS_SIGNING" -> {
                        fragment.applyDoneState(fragment.binding!!.fourthValue)
                        // Shows the confirm button; a click on it goes to
                        // RequestStateClickListener type 1, which hides it again and launches the
                        // sign request.
                        fragment.binding!!.confirmButton.visibility = View.VISIBLE
                    }

                    "SIGNED" -> {
                        fragment.binding!!.confirmButton.visibility = View.GONE
                        fragment.applyLoadingState(fragment.binding!!.sixthValue)
                        fragment.applyLoadingState(fragment.binding!!.fourthValue)
                        fragment.applyDoneState(fragment.binding!!.secondValue)

                        // Removing fetchStateRunnable before navigating stops further polling from
                        // this screen.
                        fragment.mainHandler.removeCallbacks(fragment.fetchStateRunnable)

                        // navController is nullable, so the navigation is skipped when there is no
                        // controller.
                        fragment.navController?.navigate(
                            R.id.action_requestStateFragment_to_finalizeFragment,
                            null, BoolAttrReader.defaultNavOptions()
                        )
                    }

                    "FINALIZED" -> {

                        fragment.applyLoadingState(fragment.binding!!.fourthValue)
                        fragment.applyLoadingState(fragment.binding!!.sixthValue)
                        fragment.applyLoadingState(fragment.binding!!.secondValue)

                        fragment.mainHandler.removeCallbacks(fragment.fetchStateRunnable)

                        fragment.navController?.navigate(
                            R.id.action_requestStateFragment_to_finalizeFragment,
                            null, BoolAttrReader.defaultNavOptions()
                        )
                    }
                }
            }
        }
    }

}
