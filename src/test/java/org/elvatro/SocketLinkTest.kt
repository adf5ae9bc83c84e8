package org.elvatro

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SocketLinkTest {
    @Test
    fun explore() {
        ShadowLog.stream = System.out
        val u = SdkUser()
        try {
            u.start()
            println("STATUS ${u.gateway.clientStatus(u.uuid)}")
            println("APDU -> " + u.reply(u.send(u.req("APDU"))))
            val gen = u.send(u.req("GENERATE_KEY_PAIR", "keyType" to "RSA_2048", "displayMessage" to "make a key", "displayMessageContentType" to "TEXT", "msisdn" to u.phone))
            u.approve()
            val g = u.reply(gen); println("GEN -> $g")
            val keyId = g.get("keyId").asInt
            val mech = com.google.gson.JsonObject(); mech.addProperty("packaging", "RSA_PKCS1"); mech.addProperty("signAlgorithm", "SHA256withRSA")
            val dtbs = java.util.Base64.getEncoder().encodeToString("hello".toByteArray())
            val s = u.send(u.req("SIGN", "keyId" to keyId, "dtbs" to dtbs, "dtbsContentType" to "TEXT", "displayMessage" to "sign hello", "displayMessageContentType" to "TEXT", "signMechanism" to mech, "requestMode" to "REAL_TIME"))
            u.approve()
            println("SIGN -> ${u.reply(s)} verdict=${u.gateway.verdict(s)}")
            val d = u.send(u.req("DECRYPT", "keyId" to keyId, "dcs" to "UTF_8", "encryptedData" to u.gateway.encryptFor(u.uuid, keyId, "secret"), "displayMessage" to "decrypt"))
            u.approve()
            println("DECRYPT -> ${u.reply(d)} verdict=${u.gateway.verdict(d)}")
            println("LOG -> " + u.reply(u.send(u.req("LOG_DETAILS", "id" to s))))
            val dl = u.send(u.req("SIGN", "keyId" to keyId, "dtbs" to dtbs, "dtbsContentType" to "TEXT", "displayMessage" to "later", "displayMessageContentType" to "TEXT", "signMechanism" to mech, "requestMode" to "DELAYED"))
            println("DELAYED -> " + u.reply(dl))
            println("ARCHIVED " + UserManagerImplAccess.archived())
            println("DELREQ -> " + u.reply(u.send(u.req("DELETE_REQUEST", "archivedRequestId" to dl))))
            println("ARCHIVED " + UserManagerImplAccess.archived())
            val sm = u.send(u.req("SHOW_MESSAGE", "dcs" to "UTF_8", "displayMessage" to "hi there", "isPinRequired" to false))
            u.approve(null)
            println("SHOW -> " + u.reply(sm))
            println("DELKEY -> " + u.reply(u.send(u.req("DELETE_KEY", "keyId" to keyId, "isPinRequired" to false))))
            println("LOGOUT -> " + u.reply(u.send(u.req("FORCE_LOGOUT"))))
        } finally {
            u.stop()
        }
    }
}

object UserManagerImplAccess {
    fun archived(): Any? = try {
        val repo = org.elvatro.mss.msau.sdk.core.user.UserManagerImpl.instance.repo
        val ex = java.util.concurrent.Executors.newSingleThreadExecutor()
        ex.submit<Any?> { repo.listArchivedIds() }.get()
    } catch (e: Throwable) { e.toString() }
}
