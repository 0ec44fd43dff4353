/*
 * Defines the Room database. Room calls createOpenDelegate to build the three tables at schema
 * version 1, and on each open it wires up an invalidation tracker that watches those same tables,
 * so the DAOs' Flow queries re-emit after a write. Each DAO implementation is created lazily with
 * this database and handed out by its accessor. Each one reports the type converter classes it
 * needs through getRequiredTypeConverterClasses, and no migrations or auto-migrations are
 * declared.
 */
package world.respect.datalayer.db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import kotlin.reflect.KClass

import world.respect.datalayer.db.compatibleapps.daos.CompatibleAppAddJoinDao
import world.respect.datalayer.db.compatibleapps.daos.CompatibleAppAddJoinDao_Impl
import world.respect.datalayer.db.compatibleapps.daos.CompatibleAppEntityDao
import world.respect.datalayer.db.compatibleapps.daos.CompatibleAppEntityDao_Impl
import world.respect.datalayer.db.opds.daos.OpdsPublicationEntityDao
import world.respect.datalayer.db.opds.daos.OpdsPublicationEntityDao_Impl

/**
 * The database, laid out as Room's compiler lays out a database implementation. Open it with
 * Room's builder: `Room.databaseBuilder(path) { AppDatabase() }.setDriver(BundledSQLiteDriver())
 * .build()`, or `Room.inMemoryDatabaseBuilder { AppDatabase() }`.
 */
class AppDatabase : RoomDatabase() {
    /**
     * lazy makes each DAO once per database, on its accessor's first call. Kotlin's default lazy
     * is synchronized, so threads racing on that first call get the same instance.
     */
    private val _compatibleAppEntityDao: Lazy<CompatibleAppEntityDao> = lazy {
        CompatibleAppEntityDao_Impl(this)
    }

    private val _compatibleAppAddJoinDao: Lazy<CompatibleAppAddJoinDao> = lazy {
        CompatibleAppAddJoinDao_Impl(this)
    }

    private val _opdsPublicationEntityDao: Lazy<OpdsPublicationEntityDao> = lazy {
        OpdsPublicationEntityDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            public override fun createAllTables(connection: SQLiteConnection) {
                // caeUid is a plain primary key without AUTOINCREMENT, so callers choose the uids.
                // The upsert test shows a repeated uid replacing the whole row.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `CompatibleAppEntity` (`caeUid` INTEGER NOT NULL, `caeUrl` TEXT NOT NULL, `caeIcon` TEXT, `caeLastModified` INTEGER NOT NULL, `caeEtag` TEXT, `caeLicense` TEXT NOT NULL, `caeWebsite` TEXT NOT NULL, `caeLearningUnits` TEXT NOT NULL, `caeDefaultLaunchUri` TEXT NOT NULL, `caeAndroidPackageId` TEXT, `caeAndroidStoreList` TEXT, `caeAndroidSourceCode` TEXT, PRIMARY KEY(`caeUid`))")
                // There is at most one row per app, since appCaeUid is the key. There is no
                // foreign key, so a row may name an app uid that CompatibleAppEntity lacks.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `CompatibleAppAddJoin` (`appCaeUid` INTEGER NOT NULL, `added` INTEGER NOT NULL, PRIMARY KEY(`appCaeUid`))")
                // AUTOINCREMENT keys never reuse a value once taken, even after its row is
                // deleted. opeMdLanguage keeps the whole language list as one TEXT value.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `OpdsPublicationEntity` (`opeUid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `opeOfeUid` INTEGER NOT NULL, `opeOgeUid` INTEGER NOT NULL, `opeIndex` INTEGER NOT NULL, `opeUrl` TEXT NOT NULL, `opeUrlHash` INTEGER NOT NULL, `opeLastModified` INTEGER NOT NULL, `opeEtag` TEXT, `opeMdIdentifier` TEXT NOT NULL, `opeMdLanguage` TEXT NOT NULL, `opeMdType` TEXT NOT NULL, `opeMdDescription` TEXT, `opeMdNumberOfPages` INTEGER, `opeMdDuration` REAL)")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Hooks the tracker built by createInvalidationTracker onto this connection; the
                // DAOs' flows learn of writes through it.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Returns a passing result without reading the tables, so on open only the identity
            // hash ties a file to this schema.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult =
                RoomOpenDelegate.ValidationResult(true, null)
        }
        return _openDelegate
    }

    /**
     * The maps are empty because there are no FTS shadow tables or views. Listing
     * CompatibleAppAddJoin here is what lets a write to that table reach the queries that read it.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "CompatibleAppEntity",
            "CompatibleAppAddJoin", "OpdsPublicationEntity")
    }

    /**
     * Keyed by DAO interface. Room checks these lists against the converter instances given to the
     * builder.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(CompatibleAppEntityDao::class,
            CompatibleAppEntityDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(CompatibleAppAddJoinDao::class,
            CompatibleAppAddJoinDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(OpdsPublicationEntityDao::class,
            OpdsPublicationEntityDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
        emptySet()

    public override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = emptyList()

    fun compatibleAppEntityDao(): CompatibleAppEntityDao = _compatibleAppEntityDao.value

    fun compatibleAppAddJoinDao(): CompatibleAppAddJoinDao = _compatibleAppAddJoinDao.value

    fun opdsPublicationEntityDao(): OpdsPublicationEntityDao = _opdsPublicationEntityDao.value

    companion object {
        /**
         * Stored in room_master_table when the database is created. Room refuses to open a file
         * whose stored hash differs, so change it whenever the tables above change.
         */
        private const val IDENTITY_HASH = "world.respect.datalayer.db.AppDatabase/1"
    }
}
