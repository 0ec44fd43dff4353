package world.respect.datalayer.db.compatibleapps.daos

import kotlinx.coroutines.flow.Flow
import world.respect.datalayer.db.compatibleapps.entities.CompatibleAppEntity
import world.respect.datalayer.db.shared.LastModifiedAndETagDb

/**
 * Stores the compatible apps and the lists that the launcher watches. Implemented by
 * CompatibleAppEntityDao_Impl, which AppDatabase creates.
 */
interface CompatibleAppEntityDao {

    suspend fun upsert(compatibleApps: List<CompatibleAppEntity>)

    /**
     * Gives null when no app has that caeUid.
     */
    suspend fun getNetworkValidationInfo(caeUid: Long): LastModifiedAndETagDb?

    suspend fun selectByUid(caeUid: Long): CompatibleAppEntity?

    fun selectAllAsFlow(): Flow<List<CompatibleAppEntity>>

    /**
     * Holds only apps whose join row has added set. It emits again when either table changes,
     * including the join table alone.
     */
    fun selectAddedAppsAsFlow(): Flow<List<CompatibleAppEntity>>

    fun selectByUidAsFlow(caeUid: Long): Flow<CompatibleAppEntity?>
}
