/*
 * Collects the publish-info flow for dto into ResultCollector kind 1 until done.
 */
package app.promissory.list

import ir.elvatro.efdocclient.data.remote.dto.PublishInfoDTO

suspend fun publishInfoAction(vm: MyPromViewModel, dto: PublishInfoDTO) {
    vm.publishInfoRepo.getPublishInfo(dto).collect(ResultCollector(vm, 1))
}
