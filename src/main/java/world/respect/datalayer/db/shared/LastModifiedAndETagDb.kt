package world.respect.datalayer.db.shared

/**
 * The last-modified time and ETag of a stored row, for conditional network requests.
 */
data class LastModifiedAndETagDb(
    val lastModified: Long,
    val etag: String?,
)
