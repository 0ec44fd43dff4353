package world.respect.datalayer.db.opds.entities

import com.eygraber.uri.Uri
import io.ktor.http.Url

/**
 * One publication of an OPDS feed. An opeUid of 0 asks the table to supply the key on insert.
 */
data class OpdsPublicationEntity(
    val opeUid: Long = 0,
    val opeOfeUid: Long,
    val opeOgeUid: Long,
    val opeIndex: Int,
    val opeUrl: Url,
    val opeUrlHash: Long,
    val opeLastModified: Long,
    val opeEtag: String?,
    val opeMdIdentifier: Uri,
    val opeMdLanguage: List<String>,
    val opeMdType: Uri,
    val opeMdDescription: String?,
    val opeMdNumberOfPages: Int?,
    val opeMdDuration: Double?,
)
