package ir.elvatro.efdocclient.data.remote.util

import android.view.View
import util.SnackbarUtils

/**
 * Handles API result with predefined callbacks
 */
fun <T> handleResult(
    result: ApiResult<T>,
    view: View,
    onLoading: () -> Unit = {},
    onSuccess: (T) -> Unit = {},
    onError: (String, Int?) -> Unit = { _, _ -> }
) {
    // Only Error and Exception show a snackbar, and they show it before onError runs. Loading and
    // Success never show one.
    when (result) {
        is ApiResult.Loading -> onLoading()
        is ApiResult.Success -> onSuccess(result.data as T)
        is ApiResult.Error -> {
            showSnackBar(result.message,view)
            onError(result.message, result.resCode)
        }

        is ApiResult.Exception -> {
            showSnackBar(result.exception,view)
            // An Exception carries no response code, so onError receives null here.
            onError(result.exception, null)
        }
    }
}

/**
 * Handles API result with extended success callback
 */
fun <T> handleResult(
    result: ApiResult<T>,
    view: View,
    onLoading: () -> Unit = {},
    onSuccess: (T, msg: String, resCode: Int) -> Unit = { _, _, _ -> },
    onError: (String, Int?) -> Unit = { _, _ -> },
    suppressAutomaticErrors: Boolean
) {
    when (result) {
        is ApiResult.Loading -> onLoading()
        is ApiResult.Success -> onSuccess(
            result.data as T,
            result.message,
            result.resCode
        )

        is ApiResult.Error -> {
            // With suppressAutomaticErrors set, no snackbar is shown, so the caller must surface
            // the error itself. onError still runs either way.
            if (!suppressAutomaticErrors) {
                showSnackBar(result.message,view)
            }
            onError(result.message, result.resCode)
        }

        is ApiResult.Exception -> {
            if (!suppressAutomaticErrors) {
                showSnackBar(result.exception,view)
            }
            onError(result.exception, null)
        }
    }
}

private fun showSnackBar(msg:String,view: View){
    SnackbarUtils.showSnackbar(view,msg)
}

/** What the default no-op onLoading lambda of handleResult returns. */
fun defaultResult(): Any = Unit

/** What the default no-op onSuccess/onError lambdas of handleResult return. */
fun emptyResult(): Any = Unit

/** handleResult's default no-op onError lambda, as a class; kind is the caller's number and is not read. */
class ResultHandlerAdapter(private val kind: Int) : (String, Any?) -> Unit {
    override fun invoke(message: String, resCode: Any?) {}
}
