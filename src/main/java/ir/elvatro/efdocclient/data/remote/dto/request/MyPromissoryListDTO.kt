/*
 * Query for one page (page, size) by nationalNumber; bankId defaults to null.
 */
package ir.elvatro.efdocclient.data.remote.dto.request

data class MyPromissoryListDTO(
    val bankId:String? = null,
    val nationalNumber:String,
    val page:Int,
    val size:Int
) {
}
