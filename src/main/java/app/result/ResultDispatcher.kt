package app.result

import android.view.View
import ir.nortetec.elvatro.data.remote.util.ApiResult
import util.SnackbarUtils

/**
 * handleResult for the shell's ApiResult (update check, FAQ), in the form of efdocclient's: an
 * error or exception shows a snackbar on [view] and then goes to onError; an exception has no code.
 */
object ResultDispatcher {
    fun dispatch(
        result: ApiResult<*>,
        view: View,
        onLoading: () -> Any?,
        onSuccess: (Any?) -> Unit,
        onError: (String, Any?) -> Unit
    ) {
        when (result) {
            is ApiResult.Loading -> onLoading()
            is ApiResult.Success -> onSuccess(result.data)
            is ApiResult.Error -> {
                SnackbarUtils.showSnackbar(view, result.message)
                onError(result.message, result.resCode)
            }
            is ApiResult.Exception -> {
                SnackbarUtils.showSnackbar(view, result.exception)
                onError(result.exception, null)
            }
        }
    }
}
