package app.promissory.list

/**
 * Flattened row model shared by both list types; myPromissoryItemType tells consumers which type
 * originalItem must be cast to.
 */
data class MyPromissoryDisplayItem(
    val efdocId: String,
    val agentName: String,
    val bankId: String?,
    val status: String,
    val creationDate: String,
    val recipientName: String?,
    val amount: String,
    val myPromissoryItemType: PromissoryItemType,
    val originalItem: Any  // either [MyPromissoryListResponseDTO] or [InProgressRequest]
)
