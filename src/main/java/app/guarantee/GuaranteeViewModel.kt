/*
 * A view model that exposes its guarantee repository and a mutable state flow of API results,
 * which starts at Loading.
 */
package app.guarantee

import androidx.lifecycle.ViewModel
import ir.elvatro.efdocclient.data.remote.util.ApiResult
import ir.elvatro.efdocclient.domain.repository.GuaranteeRepository
import kotlinx.coroutines.flow.MutableStateFlow

class GuaranteeViewModel(
    val repository: GuaranteeRepository
) : ViewModel() {
    val state = MutableStateFlow<ApiResult<*>>(ApiResult.Loading)
}
