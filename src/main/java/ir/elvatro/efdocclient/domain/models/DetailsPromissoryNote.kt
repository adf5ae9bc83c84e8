package ir.elvatro.efdocclient.domain.models

/**
 * dueDate starts null; commitmentAmount starts as an empty Price, never null.
 */
data class DetailsPromissoryNote(
    var commitmentAmount: Price = Price("", ""),
    var dueDate: DateModel? = null,
    var paymentLocation: String = "",
    var description: String = "",
    var amountCanBeRemitted: Boolean = false,
    // Party chosen on the details screen (the signed-in user as debtor or creditor).
    var debtor: String = "",
    var creditor: String = ""
)
