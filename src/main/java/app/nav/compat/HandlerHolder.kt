package app.nav.compat

import android.os.Handler

/** Holds the (asynchronous) main-thread handler that posted actions run on and are removed from. */
class HandlerHolder(val candidate: Handler)
