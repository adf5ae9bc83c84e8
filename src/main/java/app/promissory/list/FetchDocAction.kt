/*
 * Collects the document-fetch flow for dto into ResultCollector kind 2, suspending until done.
 */
package app.promissory.list

import ir.elvatro.efdocclient.data.remote.dto.FetchDocReqDTO

suspend fun fetchDocAction(vm: MyPromViewModel, dto: FetchDocReqDTO) {
    vm.fetchDocRepo.fetchDocument(dto).collect(ResultCollector(vm, 2))
}
