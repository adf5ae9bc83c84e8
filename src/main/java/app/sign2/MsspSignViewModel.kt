/*
 * Holds the MSSP sign repository and a result flow that starts at Loading and is updated by
 * msspSignJob.
 */
package app.sign2

import androidx.lifecycle.ViewModel
import ir.elvatro.quick_sign.data.remote.util.ApiResult
import ir.elvatro.quick_sign.domain.MsspSignRepository
import kotlinx.coroutines.flow.MutableStateFlow

class MsspSignViewModel(
    internal val repository: MsspSignRepository
) : ViewModel() {

    // Holds both state and the actual data
    val state = MutableStateFlow<ApiResult<*>>(ApiResult.Loading)

}
