/*
 * Encodes a person type: only an exact match of the literal gives I, and every other value, empty
 * included, gives C.
 */
package ir.elvatro.efdocclient.data.remote.mapper

fun personTypeToDTO(type: String): String {
    return if (type == "حقیقی") "I" else "C"
}
