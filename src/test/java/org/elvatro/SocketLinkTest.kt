package org.elvatro

import android.app.Activity
import org.elvatro.mss.msau.sdk.android.MSAU
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: after login the SDK links to the gateway, reports its status, keeps the heartbeat, reconnects, answers and refuses requests, obeys FORCE_LOGOUT. */
@RunWith(RobolectricTestRunner::class)
class SocketLinkTest {
    private val user = SdkUser()

    @After
    fun stop() = user.stop()

    @Test
    fun loggedInUserLinksAnswersRefusesAndIsLoggedOutByTheGateway() {
        user.stubs.editConfiguration { it.getAsJsonObject("sdkConfig").addProperty("heartBeatSleepSeconds", 1) }
        user.start()
        val status = user.gateway.clientStatus(user.uuid)!!
        assertEquals(0, status.getAsJsonArray("keys").size())
        user.until { user.gateway.heartbeats(user.uuid) >= 2 }
        // a dropped link is opened again, with a new handshake and status
        user.gateway.dropLinks()
        user.until { user.gateway.clientStatus(user.uuid)!!.get("sessionId") != status.get("sessionId") }

        assertTrue(user.reply(user.send(user.req("ECHO"))).get("success").asBoolean)
        // an unknown type and a request for another user are refused with the error reply
        assertEquals(3, user.reply(user.send(user.req("APDU"))).get("errorCode").asInt)
        assertEquals(6, user.reply(user.send(user.req("ALL_PUBLIC_KEYS", "uuid" to "SL000000"))).get("errorCode").asInt)

        // the app shell logs the user out: session and token gone, the link closed, the next session asks for the PIN
        user.send(user.req("FORCE_LOGOUT"))
        user.until { !MSAU.getInstance().userManager.isUserLoggedIn && !user.gateway.isLinked(user.uuid) }
        MSAU.getInstance().startMainSession(Robolectric.setupActivity(Activity::class.java), null, false) {}
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }
}
