/*
 * Collects the repository's cancel flow for dto into ResultCollector kind 0.
 */
package app.promissory.list

import ir.elvatro.efdocclient.data.remote.dto.CancelDTo

suspend fun cancelRequestAction(vm: MyPromViewModel, dto: CancelDTo) {
    vm.cancelRequestRepo.cancelRequest(dto).collect(ResultCollector(vm, 0))
}
