package ir.elvatro.efdocclient.data.remote.dto.response

/**
 * finalized and notFinalized together hold every item exactly once, in list order. count is kept
 * as received and is not computed from list.
 */
data class MyPromissoryResponseDTO(
    val list: List<MyPromissoryListResponseDTO>,
    val count:Double,
) {
    // Returns all items
    val all: List<MyPromissoryListResponseDTO>
        get() = list

    // Returns only finalized promissories
    val finalized: List<MyPromissoryListResponseDTO>
        get() = list.filter { it.state == "F" }

    // Returns only not finalized promissories
    val notFinalized: List<MyPromissoryListResponseDTO>
        get() = list.filter { it.state != "F" }
}
