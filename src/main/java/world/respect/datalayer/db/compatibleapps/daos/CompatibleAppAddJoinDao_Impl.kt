/*
 * Implements the join DAO with one insert adapter, built in init, that writes a
 * CompatibleAppAddJoin row with INSERT OR REPLACE. upsert runs that adapter on a connection
 * obtained through the database.
 */
package world.respect.datalayer.db.compatibleapps.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import world.respect.datalayer.db.compatibleapps.entities.CompatibleAppAddJoin

class CompatibleAppAddJoinDao_Impl(
    __db: RoomDatabase,
) : CompatibleAppAddJoinDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfCompatibleAppAddJoin: EntityInsertAdapter<CompatibleAppAddJoin>

    init {
        this.__db = __db
        this.__insertAdapterOfCompatibleAppAddJoin =
            object : EntityInsertAdapter<CompatibleAppAddJoin>() {
                // INSERT OR REPLACE overwrites the join row of an app that already has one.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `CompatibleAppAddJoin` (`appCaeUid`,`added`) VALUES (?,?)"

                override fun bind(statement: SQLiteStatement, entity: CompatibleAppAddJoin) {
                    // appCaeUid fills the key column, so a second upsert for the same app replaces
                    // its flag.
                    statement.bindLong(1, entity.appCaeUid)
                    // The flag is stored as 1 or 0, which selectAddedAppsAsFlow compares with 1.
                    val _tmp: Int = if (entity.added) 1 else 0
                    statement.bindLong(2, _tmp.toLong())
                }
            }
    }

    /**
     * performSuspending is asked for a writable connection (read-only false) inside a transaction
     * (true), and suspends until the insert finishes.
     */
    public override suspend fun upsert(compatibleAppAddJoin: CompatibleAppAddJoin): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfCompatibleAppAddJoin.insert(_connection, compatibleAppAddJoin)
        }

    public companion object {
        /**
         * The list is empty because the row holds only a Long and a Boolean.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
