package world.respect.datalayer.db.compatibleapps.daos

import world.respect.datalayer.db.compatibleapps.entities.CompatibleAppAddJoin

/**
 * Marks an app as added to, or removed from, the launcher. Implemented by
 * CompatibleAppAddJoinDao_Impl, which AppDatabase creates.
 */
interface CompatibleAppAddJoinDao {

    /**
     * This replaces any existing row that has the same appCaeUid.
     */
    suspend fun upsert(compatibleAppAddJoin: CompatibleAppAddJoin)
}
