/*
 * Routes each value a flow emits to one screen or view model, with the integer type choosing both
 * the value's cast and the receiving target. Fragment and dialog types pass an API result and a
 * root view to handleResult or ResultDispatcher.dispatch, along with action and callback objects
 * built for that target. View-model types store the result in a mutable state. Type 5 instead
 * reads a response body into a PDF view. A target or value that does not match the type's casts
 * throws ClassCastException only when emit runs.
 */
package app.guarantee

import android.util.Log
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.bank.BankViewModel
import app.home.databinding.GuaranteeBinding
import app.main.databinding.FaqBinding
import app.promissory.list.ResultProvider
import app.promissory.listeners.ResultCallbackHandler
import app.result.ResultDispatcher
import app.sign2.MsspSignViewModel
import app.signing.DispatchLambda
import app.tasks.PdfLoadErrorHandler
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.domain.models.BankInfo
import ir.elvatro.efdocclient.data.remote.util.ResultHandlerAdapter
import ir.elvatro.efdocclient.data.remote.util.handleResult
import ir.elvatro.efdocclient.ui.guarantee.GuaranteeFragment
import ir.elvatro.efdocclient.ui.mypromissorydialog.MyPromDialog
import ir.elvatro.quick_sign.ui.DownLoadDocFragment
import ir.nortetec.elvatro.ui.faq.FaqFragment
import ir.nortetec.elvatro.ui.start.StartFragment
import java.io.ByteArrayInputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import requeststate.ui.RequestStateViewModel
import ui.binding.PdfViewBinding

/**
 * Nothing checks that type and target belong together until emit casts target.
 */
class ResultCollector(
    val type: Int,
    val target: Any
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // The binding!! and the casts sit inside the try, so a missing view is logged
                // instead of ending collection.
                val result = value as ApiResult<*>
                val fragment = target as GuaranteeFragment
                try {
                    val rootView = (fragment.binding!! as GuaranteeBinding).root
                    handleResult(
                        result,
                        rootView,
                        GuaranteeFragmentActions(fragment, 0),
                        GuaranteeResultHandler(fragment, 1),
                        UiActionCallback(fragment, type = 0)
                    )
                } catch (e: CancellationException) {
                    // cancellation is swallowed here
                } catch (e: Exception) {
                    // Other failures are logged and the flow keeps delivering later values to this
                    // collector.
                    Log.e("CoroutineError", "Unexpected error", e)
                }
            }
            1 -> {
                val result = value as ApiResult<*>
                val viewModel = target as GuaranteeViewModel
                // Forwards the result into the view model's own state, so values collected from
                // another flow are republished there.
                viewModel.state.value = result
            }
            2 -> {
                val result = value as ApiResult<*>
                val dialog = target as MyPromDialog
                // Unlike type 0, this branch has no try/catch, so a null binding or a root that is
                // not a CoordinatorLayout propagates to the collector's caller.
                val coordinatorLayout = dialog.binding!!.root as CoordinatorLayout
                handleResult(
                    result,
                    coordinatorLayout,
                    GuaranteeFragmentActions(dialog, 1),
                    ResultCallbackHandler(dialog, 0),
                    UiActionCallback(dialog, type = 1),
                    false
                )
            }
            3 -> {
                val result = value as ApiResult<*>
                val viewModel = target as BankViewModel
                // The list element type is erased at runtime, so this cast checks only that the
                // value is an ApiResult.
                viewModel.loadingState.value = result as ApiResult<List<BankInfo>>
            }
            4 -> {
                val result = value as ApiResult<*>
                (target as RequestStateViewModel)._resultFlow.value = result
            }
            5 -> {
                // A null body is ignored. Otherwise bytes() reads the whole body into memory in
                // one go.
                val response = value as ResponseBody?
                if (response != null) {
                    val bytes = response.bytes()
                    val fragment = target as DownLoadDocFragment
                    // The bytes are kept on the fragment whether or not rendering below succeeds.
                    fragment.pdfBytes = bytes
                    bytes?.let {
                        val context = fragment.requireContext()
                        val pdfBinding = fragment.binding!! as PdfViewBinding
                        val inputStream = ByteArrayInputStream(it)
                        try {
                            val configurator =
                                pdfBinding.pdfView.fromStream(inputStream)
                            // Enables swipe and antialiasing, attaches PdfLoadErrorHandler for
                            // errors reported during loading, then starts loading. Exceptions
                            // thrown synchronously are caught and shown in a toast.
                            configurator.enableSwipe(true).let { c ->
                                c.enableAntialiasing(true).let { c2 ->
                                    c2.onError(PdfLoadErrorHandler(context, 1)).let { c3 ->
                                        c3.load()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(
                                context,
                                "Error displaying PDF: ${e.message}",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            6 -> {
                // Types 6 to 8 expect ApiResult classes from different packages than types 0 to 4,
                // so a value of the wrong class fails this cast.
                val result = value as ir.elvatro.quick_sign.data.remote.util.ApiResult<*>
                (target as MsspSignViewModel).state.value = result
            }
            7 -> {
                val result = value as ir.nortetec.elvatro.data.remote.util.ApiResult<*>
                val fragment = target as FaqFragment
                val rootView = (fragment.binding!! as FaqBinding).root
                // Types 7 and above go through ResultDispatcher with a DispatchLambda bound to the
                // fragment, instead of handleResult.
                ResultDispatcher.dispatch(
                    result,
                    rootView,
                    ResultProvider(0),
                    DispatchLambda(5, fragment),
                    ResultHandlerAdapter(2)
                )
            }
            else -> {
                // Every type above 7 or below 0 lands here, so type 9, for example, also requires
                // a StartFragment target.
                val result = value as ir.nortetec.elvatro.data.remote.util.ApiResult<*>
                val fragment = target as StartFragment
                val rootView = fragment.startBinding!!.root
                ResultDispatcher.dispatch(
                    result,
                    rootView,
                    ResultProvider(0),
                    DispatchLambda(7, fragment),
                    UiActionCallback(fragment, type = 11)
                )
            }
        }
    }
}
