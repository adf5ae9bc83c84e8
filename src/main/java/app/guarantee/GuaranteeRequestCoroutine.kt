/*
 * Collects the repository's guarantee-request flow and passes every emitted value to a
 * ResultCollector built with 1 and the view model.
 */
package app.guarantee

import ir.elvatro.efdocclient.data.remote.dto.request.GuaranteeRequestDTO

suspend fun guaranteeRequestCoroutine(
    viewModel: GuaranteeViewModel, request: GuaranteeRequestDTO
) {
    viewModel.repository.guaranteeRequest(request).let { flow ->
        flow.collect(ResultCollector(1, viewModel))
    }
}
