/*
 * Collects the promissory list flow for dto into ResultCollector kind 4, suspending until it
 * completes.
 */
package app.promissory.list

import ir.elvatro.efdocclient.data.remote.dto.request.MyPromissoryListDTO

suspend fun MyPromViewModel.myPromissoryListAction(dto: MyPromissoryListDTO) {
    myPromissoryRepo.getMyPromissory(dto)
        .collect(ResultCollector(this, 4))
    }
