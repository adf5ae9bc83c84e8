/*
 * Packs three unrelated callbacks into one function object, chosen by mode: 0 removes a posted
 * action from a holder's handler, 1 resets and fills the fields of an H passed as the argument,
 * and any other value maps a j_2 to a j_2 or to null. owner and payload are cast to the types each
 * mode expects, so a mismatch throws ClassCastException on invoke.
 */
package app.nav.compat

import actions.PostedAction
import android.os.Bundle
import entries.FontRequestConfig
import g0.B_2
import g0.D_2
import g0.G_2
import g0.H
import g0.T
import g0.b_2
import g0.j_2
import g0.z_2
import navutil.BoolAttrReader

public class NavOptionsLambda(
    val owner: Any?, val mode: Int, val payload: Any?
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                // cancelled: drop the pending action from the handler
                (owner as HandlerHolder).candidate.removeCallbacks(payload as PostedAction)
                return Unit
            }
            1 -> {
                val builder = arg as H
                val anim = builder.a
                // These four fields of a are reset first, so they keep these values even when the
                // later steps return early.
                anim.f = 0
                anim.g = 0
                anim.h = -1
                anim.i = -1
                val node = owner as z_2
                if (node is B_2) {
                    val controller = payload as D_2
                    // Walks node and each later b_2.j result until that gives null; if any of them
                    // equals controller.f()?.b, d and e are left as they were. When f() is null
                    // nothing matches, so d and e are always set.
                    val hierarchy = generateSequence(node, b_2.j).iterator()
                    while (hierarchy.hasNext()) {
                        val ancestor = hierarchy.next()
                        if (ancestor == controller.f()?.b) {
                            return Unit
                        }
                    }
                    // switching to another graph: pop up to the start destination
                    builder.d = BoolAttrReader.findStartDestination(controller.h()).h_2
                    builder.e = true
                }
                return Unit
            }
            else -> {
                val entry = arg as j_2
                var result: j_2? = null
                val destination = entry.b
                // The result is null when entry.b or navigator.c gives null, the same entry when c
                // returns entry.b itself, and otherwise a new entry for target with args from
                // target.a.
                if (destination != null) {
                    val bundle: Bundle? = entry.a()
                    val navOptions = payload as G_2
                    val navigator = owner as T
                    val target = navigator.c(destination, bundle, navOptions)
                    if (target != null) {
                        if (target == destination) {
                            result = entry
                        } else {
                            val state = navigator.b()
                            val args = target.a(entry.a())
                            val controller = state.h_2
                            result = FontRequestConfig.create(controller.a, target, args, controller.i(), controller.o)
                        }
                    }
                }
                return result
            }
        }
    }
}
