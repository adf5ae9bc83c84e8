/*
 * Holds update details: the current and forced version names and numbers, plus a message and a
 * link.
 */
package ir.nortetec.elvatro.data.remote.dto

data class AppUpdateInfo(
    val id: Int,
    val versionName: String,
    val versionNumber: Int,
    val forceVersionName: String,
    val forceVersionNumber: Int,
    val updateMsg: String,
    val updateLink: String
)
