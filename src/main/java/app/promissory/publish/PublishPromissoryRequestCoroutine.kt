/*
 * Publishes a promissory request: the result LiveData shows Loading first, then whatever the
 * repository returns. Setting value requires the main thread.
 */
package app.promissory.publish

import ir.elvatro.efdocclient.data.remote.dto.request.PromissoryPublishRequestDTO
import ir.elvatro.efdocclient.data.remote.util.ApiResult

suspend fun publishPromissoryRequest(viewModel: PublishRequestViewModel, requestDto: PromissoryPublishRequestDTO) {
    viewModel._publishResult.value = ApiResult.Loading
    val result = viewModel.repository.publishRequestPromissory(requestDto)
    viewModel._publishResult.value = result

}
