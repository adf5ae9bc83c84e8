/*
 * Wraps one state string with data-class value equality and copy.
 */
package ir.elvatro.efdocclient.data.remote.dto

data class RequestState(
    val state: String,
)
