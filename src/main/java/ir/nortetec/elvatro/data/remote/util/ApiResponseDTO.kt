/*
 * Generic envelope that pairs a response code and message with a typed info payload.
 */
package ir.nortetec.elvatro.data.remote.util

data class ApiResponseDTO<T>(
    val resCode: Int,
    val resMessage: String,
    val info: T
)
