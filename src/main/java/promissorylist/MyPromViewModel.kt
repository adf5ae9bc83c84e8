package promissorylist

/** The name FinalizeFragment imports MyPromViewModel under. */
typealias MyPromViewModel = app.promissory.list.MyPromViewModel
