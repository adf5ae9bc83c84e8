package ir.elvatro.efdocclient.ui

import ir.elvatro.efdocclient.EfdocStart
import ir.elvatro.efdocclient.R
import ir.nortetec.elvatro.ProgramStart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ScratchTest {
    @Test
    fun explore() {
        ShadowLog.stream = System.out
        val stub = ProgramStart.stubs()
        val act = EfdocStart.open(EfdocStart.Sdk("0012345678"))
        println("SHOWN " + EfdocStart.shown(act))
        for (dest in listOf(R.id.myPromNoteFragment, R.id.signFragment, R.id.requestStateFragment, R.id.finalizeFragment,
                R.id.acceptanceFragment, R.id.guaranteeFragment)) {
            try {
                EfdocStart.host(act).navController.navigate(dest)
                ProgramStart.idle()
                println("SHOWN " + EfdocStart.shown(act))
            } catch (e: Throwable) { println("FAIL $dest"); e.printStackTrace(System.out) }
        }
        stub.stop()
    }
}
