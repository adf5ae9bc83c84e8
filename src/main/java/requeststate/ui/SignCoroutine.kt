/*
 * Coroutine body that collects the sign repository's flow for one request into a ResultCollector
 * of kind 4 bound to the view model.
 */
package requeststate.ui

import app.guarantee.ResultCollector
import kotlinx.coroutines.CoroutineScope

class SignCoroutine(
    private val viewModel: RequestStateViewModel, private val requestId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.signRepository.sign(requestId)

        val collector = ResultCollector(4, viewModel)
        flow.collect(collector)
    }
}
