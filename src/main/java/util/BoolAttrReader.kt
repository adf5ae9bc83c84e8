package util

import androidx.navigation.NavOptions

/** The app's standard NavOptions for screen changes: slide in from the bottom, slide out to it. */
object BoolAttrReader {
    @JvmStatic
    fun defaultNavOptions(): NavOptions = NavOptions.Builder()
        .setEnterAnim(ir.elvatro.efdocclient.R.anim.slide_in_bottom_msau)
        .setExitAnim(ir.elvatro.efdocclient.R.anim.slide_out_bottom_msau)
        .setPopEnterAnim(ir.elvatro.efdocclient.R.anim.slide_in_bottom_msau)
        .setPopExitAnim(ir.elvatro.efdocclient.R.anim.slide_out_bottom_msau)
        .build()
}
