package ir.elvatro.efdocclient.data.remote.dto

/** Which document of a note fetchDocPdf returns: the issued note, or a guarantee given on it. */
enum class DocType {
    PUBLISH,
    GUARANTEE
}
