package ir.elvatro.quick_sign.data.remote.util

import android.view.View
import util.SnackbarUtils

/**
 * Quick sign's result handler: Loading runs onLoading, Success hands its data to onSuccess, Error
 * and Exception show their text in a snackbar on the view and then hand it to onError.
 */
fun <T> handleResult(
    result: ApiResult<T>,
    view: View,
    onLoading: () -> Unit = {},
    onSuccess: (T) -> Unit = {},
    onError: (String) -> Unit = {}
) {
    when (result) {
        is ApiResult.Loading -> onLoading()
        is ApiResult.Success -> onSuccess(result.data)
        is ApiResult.Error -> {
            SnackbarUtils.showSnackbar(view, result.message)
            onError(result.message)
        }
        is ApiResult.Exception -> {
            SnackbarUtils.showSnackbar(view, result.exception)
            onError(result.exception)
        }
    }
}

/** What the default no-op lambdas of handleResult return. */
fun defaultResult(): Any = Unit
