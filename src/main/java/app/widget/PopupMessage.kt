package app.widget

/** The popup form of the app's styled snackbar (see app.ui.ViewWrapper). */
typealias PopupMessage = app.snackbar.Snackbar
