/*
 * Declares the inserts, lookups and deletes of publication rows, keyed by feed uid, URL hash or
 * row uid. Every member suspends except findByUrlHashAsFlow, which returns a Flow.
 */
package world.respect.datalayer.db.opds.daos

import kotlinx.coroutines.flow.Flow
import world.respect.datalayer.db.opds.entities.OpdsPublicationEntity
import world.respect.datalayer.db.shared.LastModifiedAndETagDb

/**
 * Stores the publications of OPDS feeds. Implemented by OpdsPublicationEntityDao_Impl, which
 * AppDatabase creates.
 */
abstract class OpdsPublicationEntityDao {

    abstract suspend fun insertList(entities: List<OpdsPublicationEntity>)

    abstract suspend fun findByFeedUid(feedUid: Long): List<OpdsPublicationEntity>

    /**
     * Non-null: AppDatabaseTest expects 0 for a hash that no row has.
     */
    abstract suspend fun getUidByUrlHash(urlHash: Long): Long

    abstract fun findByUrlHashAsFlow(urlHash: Long): Flow<OpdsPublicationEntity?>

    abstract suspend fun getLastModifiedAndETag(urlHash: Long): LastModifiedAndETagDb?

    abstract suspend fun deleteAllByFeedUid(feedUid: Long)

    abstract suspend fun deleteByUid(pubUid: Long)
}
