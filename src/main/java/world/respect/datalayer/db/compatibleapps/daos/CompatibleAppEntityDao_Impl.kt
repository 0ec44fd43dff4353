/*
 * Saves app records to the CompatibleAppEntity table of a Room database and reads them back,
 * converting each row to and from a CompatibleAppEntity. Every write goes through one insert
 * adapter, built in the init block, which binds the entity's twelve fields by position. Every read
 * prepares a statement, binds the uid where the query needs it, steps through the rows and
 * rebuilds each entity one field at a time. A single converter instance turns Url and Uri values
 * into text on the write path and back on the read path. The suspending methods query once, while
 * the Flow methods run their query again each time a table they watch changes.
 */
package world.respect.datalayer.db.compatibleapps.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.eygraber.uri.Uri

import io.ktor.http.Url

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

import world.respect.datalayer.db.compatibleapps.entities.CompatibleAppEntity
import world.respect.datalayer.db.shared.LastModifiedAndETagDb
import world.respect.datalayer.db.shared.SharedConverters

/**
 * Implements CompatibleAppEntityDao over the RoomDatabase passed to the constructor. All three
 * fields are assigned once, during construction, and are never reassigned.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "ArrayInDataClass", "REDUNDANT_PROJECTION")
class CompatibleAppEntityDao_Impl(
    __db: RoomDatabase,
) : CompatibleAppEntityDao {
    /**
     * The database that every insert and query here runs against. It is assigned from the
     * constructor parameter in init.
     */
    private val __db: RoomDatabase

    /**
     * Holds the insert SQL and the rule for binding one entity to it. upsert reuses it for every
     * entity in the list.
     */
    private val __insertAdapterOfCompatibleAppEntity: EntityInsertAdapter<CompatibleAppEntity>

    /**
     * One converter instance is shared by the insert binding and by all four readers that return
     * entities. A Url or Uri is therefore written as text and parsed back through the same
     * SharedConverters.
     */
    private val __sharedConverters: SharedConverters = SharedConverters()

    /**
     * __sharedConverters is declared above this block, so it is already set when the block runs.
     * The adapter's bind only reads it later, when an insert actually happens.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfCompatibleAppEntity =
            object : EntityInsertAdapter<CompatibleAppEntity>() {
                // With INSERT OR REPLACE, a row that conflicts on a unique or primary key is
                // deleted and the new row is inserted, so upsert overwrites instead of failing.
                // The column order here fixes parameter numbers 1 to 12, which bind relies on.
                // Adding or moving a column means changing both places together.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `CompatibleAppEntity` (`caeUid`,`caeUrl`,`caeIcon`,`caeLastModified`,`caeEtag`,`caeLicense`,`caeWebsite`,`caeLearningUnits`,`caeDefaultLaunchUri`,`caeAndroidPackageId`,`caeAndroidStoreList`,`caeAndroidSourceCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

                // Each index passed to bind matches the position of its column in createQuery,
                // counting from 1. Nullable values are written as SQL NULL, not as empty text.
                override fun bind(statement: SQLiteStatement, entity: CompatibleAppEntity) {
                    statement.bindLong(1, entity.caeUid)
                    // The converter turns caeUrl into text. If the converter returns null, the
                    // column gets NULL, and all four readers that rebuild entities then reject
                    // that row through error().
                    val _tmp: String? = __sharedConverters.fromUrl(entity.caeUrl)
                    if (_tmp == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, _tmp)
                    }
                    // The icon is optional. A null Uri, or a null result from the converter,
                    // leaves column 3 as NULL.
                    val _tmp_1: Uri? = entity.caeIcon
                    val _tmp_2: String? = __sharedConverters.fromUri(_tmp_1)
                    if (_tmp_2 == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, _tmp_2)
                    }
                    // Stored as a plain integer, with no conversion.
                    statement.bindLong(4, entity.caeLastModified)
                    // For example, an entity with caeEtag = null writes NULL to column 5, and
                    // every reader turns that NULL back into null.
                    val _tmpCaeEtag: String? = entity.caeEtag
                    if (_tmpCaeEtag == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindText(5, _tmpCaeEtag)
                    }
                    // These four fields are bound with bindText and no null check. This matches
                    // the readers, which call getText on these columns without asking isNull
                    // first.
                    statement.bindText(6, entity.caeLicense)
                    statement.bindText(7, entity.caeWebsite)
                    statement.bindText(8, entity.caeLearningUnits)
                    statement.bindText(9, entity.caeDefaultLaunchUri)
                    // The three Android fields that follow are optional. Each one is written as
                    // NULL when it is absent.
                    val _tmpCaeAndroidPackageId: String? = entity.caeAndroidPackageId
                    if (_tmpCaeAndroidPackageId == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindText(10, _tmpCaeAndroidPackageId)
                    }
                    val _tmpCaeAndroidStoreList: String? = entity.caeAndroidStoreList
                    if (_tmpCaeAndroidStoreList == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindText(11, _tmpCaeAndroidStoreList)
                    }
                    val _tmpCaeAndroidSourceCode: String? = entity.caeAndroidSourceCode
                    if (_tmpCaeAndroidSourceCode == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindText(12, _tmpCaeAndroidSourceCode)
                    }
                }
            }
    }

    /**
     * Runs as a write (isReadOnly false) inside a transaction (inTransaction true), so the whole
     * list is stored as one unit. If any insert throws, the transaction is not committed. An empty
     * list runs no inserts. If two entities in the list conflict on a key, the later one is the
     * one left in the table.
     */
    public override suspend fun upsert(compatibleApps: List<CompatibleAppEntity>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfCompatibleAppEntity.insert(_connection, compatibleApps)
        }

    /**
     * Reads only the last-modified value and the etag for one uid, without loading the rest of the
     * entity. For example, a row with caeLastModified 1000 and a NULL caeEtag gives
     * LastModifiedAndETagDb(1000, null). A uid with no row gives null.
     */
    public override suspend fun getNetworkValidationInfo(caeUid: Long): LastModifiedAndETagDb? {
        // trimMargin removes everything up to and including each '|', and drops the blank first
        // and last lines. SQLite ignores the remaining whitespace.
        val _sql: String = """
        |
        |        SELECT CompatibleAppEntity.caeLastModified AS lastModified,
        |               CompatibleAppEntity.caeEtag AS etag
        |          FROM CompatibleAppEntity
        |         WHERE caeUid = ?
        |    
        """.trimMargin()
        // Runs as a read-only call (true) and outside a transaction (false).
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The query has one positional parameter, and caeUid is bound to it.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, caeUid)
                // Fixed indices work here because the SELECT names exactly two columns in a known
                // order. If that select list is reordered or extended, these indices must change
                // with it.
                val _columnIndexOfLastModified: Int = 0
                val _columnIndexOfEtag: Int = 1
                // Stays null unless step() finds a matching row.
                val _result: LastModifiedAndETagDb?
                if (_stmt.step()) {
                    val _tmpLastModified: Long
                    // If the column holds NULL, SQLite's integer read returns 0.
                    _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
                    val _tmpEtag: String?
                    if (_stmt.isNull(_columnIndexOfEtag)) {
                        _tmpEtag = null
                    } else {
                        _tmpEtag = _stmt.getText(_columnIndexOfEtag)
                    }
                    // Only the first matching row is used. The statement is not stepped again.
                    _result = LastModifiedAndETagDb(_tmpLastModified, _tmpEtag)
                } else {
                    _result = null
                }
                _result
            } finally {
                // The statement is closed in finally, so it is released even when binding or
                // reading throws.
                _stmt.close()
            }
        }
    }

    /**
     * Loads the full entity for one uid once, or returns null if no row matches.
     */
    public override suspend fun selectByUid(caeUid: Long): CompatibleAppEntity? {
        val _sql: String = """
            |SELECT * 
            |                        FROM CompatibleAppEntity 
            |                       WHERE caeUid = ?
            """.trimMargin()
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, caeUid)
                // SELECT * does not fix column positions in this code, so each index is looked up
                // by name. getColumnIndexOrThrow throws if a column is missing from the result,
                // for example when the table's schema no longer matches.
                val _columnIndexOfCaeUid: Int = getColumnIndexOrThrow(_stmt, "caeUid")
                val _columnIndexOfCaeUrl: Int = getColumnIndexOrThrow(_stmt, "caeUrl")
                val _columnIndexOfCaeIcon: Int = getColumnIndexOrThrow(_stmt, "caeIcon")
                val _columnIndexOfCaeLastModified: Int = getColumnIndexOrThrow(_stmt,
                        "caeLastModified")
                val _columnIndexOfCaeEtag: Int = getColumnIndexOrThrow(_stmt, "caeEtag")
                val _columnIndexOfCaeLicense: Int = getColumnIndexOrThrow(_stmt, "caeLicense")
                val _columnIndexOfCaeWebsite: Int = getColumnIndexOrThrow(_stmt, "caeWebsite")
                val _columnIndexOfCaeLearningUnits: Int = getColumnIndexOrThrow(_stmt,
                        "caeLearningUnits")
                val _columnIndexOfCaeDefaultLaunchUri: Int = getColumnIndexOrThrow(_stmt,
                        "caeDefaultLaunchUri")
                val _columnIndexOfCaeAndroidPackageId: Int = getColumnIndexOrThrow(_stmt,
                        "caeAndroidPackageId")
                val _columnIndexOfCaeAndroidStoreList: Int = getColumnIndexOrThrow(_stmt,
                        "caeAndroidStoreList")
                val _columnIndexOfCaeAndroidSourceCode: Int = getColumnIndexOrThrow(_stmt,
                        "caeAndroidSourceCode")
                // Only the first row is read, and any further matching rows are ignored.
                val _result: CompatibleAppEntity?
                if (_stmt.step()) {
                    val _tmpCaeUid: Long
                    _tmpCaeUid = _stmt.getLong(_columnIndexOfCaeUid)
                    val _tmpCaeUrl: Url
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfCaeUrl)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfCaeUrl)
                    }
                    // caeUrl must become a non-null Url. Either a NULL column or a null result
                    // from the converter throws IllegalStateException through error(), and the
                    // read fails instead of returning a partial entity.
                    _tmpCaeUrl =
                            __sharedConverters.toUrl(_tmp) ?: error("Expected NON-NULL 'io.ktor.http.Url', but it was NULL.")
                    val _tmpCaeIcon: Uri?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfCaeIcon)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfCaeIcon)
                    }
                    // Unlike caeUrl, the icon may be null, so a NULL column or a null result from
                    // toUri passes through as null.
                    _tmpCaeIcon = __sharedConverters.toUri(_tmp_1)
                    val _tmpCaeLastModified: Long
                    _tmpCaeLastModified = _stmt.getLong(_columnIndexOfCaeLastModified)
                    val _tmpCaeEtag: String?
                    if (_stmt.isNull(_columnIndexOfCaeEtag)) {
                        _tmpCaeEtag = null
                    } else {
                        _tmpCaeEtag = _stmt.getText(_columnIndexOfCaeEtag)
                    }
                    val _tmpCaeLicense: String
                    // The four required text columns are read directly with getText, with no
                    // isNull check.
                    _tmpCaeLicense = _stmt.getText(_columnIndexOfCaeLicense)
                    val _tmpCaeWebsite: String
                    _tmpCaeWebsite = _stmt.getText(_columnIndexOfCaeWebsite)
                    val _tmpCaeLearningUnits: String
                    _tmpCaeLearningUnits = _stmt.getText(_columnIndexOfCaeLearningUnits)
                    val _tmpCaeDefaultLaunchUri: String
                    _tmpCaeDefaultLaunchUri = _stmt.getText(_columnIndexOfCaeDefaultLaunchUri)
                    val _tmpCaeAndroidPackageId: String?
                    if (_stmt.isNull(_columnIndexOfCaeAndroidPackageId)) {
                        _tmpCaeAndroidPackageId = null
                    } else {
                        _tmpCaeAndroidPackageId = _stmt.getText(_columnIndexOfCaeAndroidPackageId)
                    }
                    val _tmpCaeAndroidStoreList: String?
                    if (_stmt.isNull(_columnIndexOfCaeAndroidStoreList)) {
                        _tmpCaeAndroidStoreList = null
                    } else {
                        _tmpCaeAndroidStoreList = _stmt.getText(_columnIndexOfCaeAndroidStoreList)
                    }
                    val _tmpCaeAndroidSourceCode: String?
                    if (_stmt.isNull(_columnIndexOfCaeAndroidSourceCode)) {
                        _tmpCaeAndroidSourceCode = null
                    } else {
                        _tmpCaeAndroidSourceCode = _stmt.getText(_columnIndexOfCaeAndroidSourceCode)
                    }
                    // The arguments are passed by position, so their order must match the
                    // parameter order of CompatibleAppEntity's constructor.
                    _result =
                            CompatibleAppEntity(_tmpCaeUid,_tmpCaeUrl,_tmpCaeIcon,_tmpCaeLastModified,_tmpCaeEtag,_tmpCaeLicense,_tmpCaeWebsite,_tmpCaeLearningUnits,_tmpCaeDefaultLaunchUri,_tmpCaeAndroidPackageId,_tmpCaeAndroidStoreList,_tmpCaeAndroidSourceCode)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits the whole table as a list, and emits a fresh list each time CompatibleAppEntity
     * changes.
     */
    public override fun selectAllAsFlow(): Flow<List<CompatibleAppEntity>> {
        val _sql: String = "SELECT * FROM CompatibleAppEntity"
        // The false argument means the query runs outside a transaction. Only changes to the table
        // named in the array make the flow query again.
        return createFlow(__db, false, arrayOf("CompatibleAppEntity")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfCaeUid: Int = getColumnIndexOrThrow(_stmt, "caeUid")
                val _columnIndexOfCaeUrl: Int = getColumnIndexOrThrow(_stmt, "caeUrl")
                val _columnIndexOfCaeIcon: Int = getColumnIndexOrThrow(_stmt, "caeIcon")
                val _columnIndexOfCaeLastModified: Int = getColumnIndexOrThrow(_stmt,
                        "caeLastModified")
                val _columnIndexOfCaeEtag: Int = getColumnIndexOrThrow(_stmt, "caeEtag")
                val _columnIndexOfCaeLicense: Int = getColumnIndexOrThrow(_stmt, "caeLicense")
                val _columnIndexOfCaeWebsite: Int = getColumnIndexOrThrow(_stmt, "caeWebsite")
                val _columnIndexOfCaeLearningUnits: Int = getColumnIndexOrThrow(_stmt,
                        "caeLearningUnits")
                val _columnIndexOfCaeDefaultLaunchUri: Int = getColumnIndexOrThrow(_stmt,
                        "caeDefaultLaunchUri")
                val _columnIndexOfCaeAndroidPackageId: Int = getColumnIndexOrThrow(_stmt,
                        "caeAndroidPackageId")
                val _columnIndexOfCaeAndroidStoreList: Int = getColumnIndexOrThrow(_stmt,
                        "caeAndroidStoreList")
                val _columnIndexOfCaeAndroidSourceCode: Int = getColumnIndexOrThrow(_stmt,
                        "caeAndroidSourceCode")
                // A new list is built for each emission. An empty table gives an empty list, not
                // null.
                val _result: MutableList<CompatibleAppEntity> = mutableListOf()
                // Each row becomes one entity. The query has no ORDER BY, so the list follows
                // whatever order SQLite returns rows in.
                while (_stmt.step()) {
                    val _item: CompatibleAppEntity
                    val _tmpCaeUid: Long
                    _tmpCaeUid = _stmt.getLong(_columnIndexOfCaeUid)
                    val _tmpCaeUrl: Url
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfCaeUrl)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfCaeUrl)
                    }
                    // A single row whose caeUrl cannot become a Url throws here, and that emission
                    // fails as a whole instead of skipping the row.
                    _tmpCaeUrl =
                            __sharedConverters.toUrl(_tmp) ?: error("Expected NON-NULL 'io.ktor.http.Url', but it was NULL.")
                    val _tmpCaeIcon: Uri?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfCaeIcon)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfCaeIcon)
                    }
                    _tmpCaeIcon = __sharedConverters.toUri(_tmp_1)
                    val _tmpCaeLastModified: Long
                    _tmpCaeLastModified = _stmt.getLong(_columnIndexOfCaeLastModified)
                    val _tmpCaeEtag: String?
                    if (_stmt.isNull(_columnIndexOfCaeEtag)) {
                        _tmpCaeEtag = null
                    } else {
                        _tmpCaeEtag = _stmt.getText(_columnIndexOfCaeEtag)
                    }
                    val _tmpCaeLicense: String
                    _tmpCaeLicense = _stmt.getText(_columnIndexOfCaeLicense)
                    val _tmpCaeWebsite: String
                    _tmpCaeWebsite = _stmt.getText(_columnIndexOfCaeWebsite)
                    val _tmpCaeLearningUnits: String
                    _tmpCaeLearningUnits = _stmt.getText(_columnIndexOfCaeLearningUnits)
                    val _tmpCaeDefaultLaunchUri: String
                    _tmpCaeDefaultLaunchUri = _stmt.getText(_columnIndexOfCaeDefaultLaunchUri)
                    val _tmpCaeAndroidPackageId: String?
                    if (_stmt.isNull(_columnIndexOfCaeAndroidPackageId)) {
                        _tmpCaeAndroidPackageId = null
                    } else {
                        _tmpCaeAndroidPackageId = _stmt.getText(_columnIndexOfCaeAndroidPackageId)
                    }
                    val _tmpCaeAndroidStoreList: String?
                    if (_stmt.isNull(_columnIndexOfCaeAndroidStoreList)) {
                        _tmpCaeAndroidStoreList = null
                    } else {
                        _tmpCaeAndroidStoreList = _stmt.getText(_columnIndexOfCaeAndroidStoreList)
                    }
                    val _tmpCaeAndroidSourceCode: String?
                    if (_stmt.isNull(_columnIndexOfCaeAndroidSourceCode)) {
                        _tmpCaeAndroidSourceCode = null
                    } else {
                        _tmpCaeAndroidSourceCode = _stmt.getText(_columnIndexOfCaeAndroidSourceCode)
                    }
                    _item =
                            CompatibleAppEntity(_tmpCaeUid,_tmpCaeUrl,_tmpCaeIcon,_tmpCaeLastModified,_tmpCaeEtag,_tmpCaeLicense,_tmpCaeWebsite,_tmpCaeLearningUnits,_tmpCaeDefaultLaunchUri,_tmpCaeAndroidPackageId,_tmpCaeAndroidStoreList,_tmpCaeAndroidSourceCode)
                    // Items are added in the order the rows are stepped.
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits the apps that are marked as added, meaning those with a join row whose added flag is
     * 1.
     */
    public override fun selectAddedAppsAsFlow(): Flow<List<CompatibleAppEntity>> {
        // The inner join keeps only entities that have a CompatibleAppAddJoin row with appCaeUid
        // equal to caeUid and added = 1. If one app has two such join rows, it appears twice in
        // the list.
        val _sql: String = """
        |
        |        SELECT *
        |          FROM CompatibleAppEntity
        |               JOIN CompatibleAppAddJoin
        |                    ON CompatibleAppEntity.caeUid = CompatibleAppAddJoin.appCaeUid
        |         WHERE CompatibleAppAddJoin.added = 1
        |    
        """.trimMargin()
        // Both tables are watched, so marking an app as added or removed in CompatibleAppAddJoin
        // produces a new list, just as an app edit does.
        return createFlow(__db, false,
                arrayOf("CompatibleAppEntity", "CompatibleAppAddJoin")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The joined result also holds CompatibleAppAddJoin's columns. Looking up columns
                // by name picks out only the cae-prefixed columns needed to build the entity.
                val _columnIndexOfCaeUid: Int = getColumnIndexOrThrow(_stmt, "caeUid")
                val _columnIndexOfCaeUrl: Int = getColumnIndexOrThrow(_stmt, "caeUrl")
                val _columnIndexOfCaeIcon: Int = getColumnIndexOrThrow(_stmt, "caeIcon")
                val _columnIndexOfCaeLastModified: Int = getColumnIndexOrThrow(_stmt,
                        "caeLastModified")
                val _columnIndexOfCaeEtag: Int = getColumnIndexOrThrow(_stmt, "caeEtag")
                val _columnIndexOfCaeLicense: Int = getColumnIndexOrThrow(_stmt, "caeLicense")
                val _columnIndexOfCaeWebsite: Int = getColumnIndexOrThrow(_stmt, "caeWebsite")
                val _columnIndexOfCaeLearningUnits: Int = getColumnIndexOrThrow(_stmt,
                        "caeLearningUnits")
                val _columnIndexOfCaeDefaultLaunchUri: Int = getColumnIndexOrThrow(_stmt,
                        "caeDefaultLaunchUri")
                val _columnIndexOfCaeAndroidPackageId: Int = getColumnIndexOrThrow(_stmt,
                        "caeAndroidPackageId")
                val _columnIndexOfCaeAndroidStoreList: Int = getColumnIndexOrThrow(_stmt,
                        "caeAndroidStoreList")
                val _columnIndexOfCaeAndroidSourceCode: Int = getColumnIndexOrThrow(_stmt,
                        "caeAndroidSourceCode")
                val _result: MutableList<CompatibleAppEntity> = mutableListOf()
                // One entity is built per joined row, with the same null rules as selectAllAsFlow.
                while (_stmt.step()) {
                    val _item: CompatibleAppEntity
                    val _tmpCaeUid: Long
                    _tmpCaeUid = _stmt.getLong(_columnIndexOfCaeUid)
                    val _tmpCaeUrl: Url
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfCaeUrl)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfCaeUrl)
                    }
                    _tmpCaeUrl =
                            __sharedConverters.toUrl(_tmp) ?: error("Expected NON-NULL 'io.ktor.http.Url', but it was NULL.")
                    val _tmpCaeIcon: Uri?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfCaeIcon)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfCaeIcon)
                    }
                    _tmpCaeIcon = __sharedConverters.toUri(_tmp_1)
                    val _tmpCaeLastModified: Long
                    _tmpCaeLastModified = _stmt.getLong(_columnIndexOfCaeLastModified)
                    val _tmpCaeEtag: String?
                    if (_stmt.isNull(_columnIndexOfCaeEtag)) {
                        _tmpCaeEtag = null
                    } else {
                        _tmpCaeEtag = _stmt.getText(_columnIndexOfCaeEtag)
                    }
                    val _tmpCaeLicense: String
                    _tmpCaeLicense = _stmt.getText(_columnIndexOfCaeLicense)
                    val _tmpCaeWebsite: String
                    _tmpCaeWebsite = _stmt.getText(_columnIndexOfCaeWebsite)
                    val _tmpCaeLearningUnits: String
                    _tmpCaeLearningUnits = _stmt.getText(_columnIndexOfCaeLearningUnits)
                    val _tmpCaeDefaultLaunchUri: String
                    _tmpCaeDefaultLaunchUri = _stmt.getText(_columnIndexOfCaeDefaultLaunchUri)
                    val _tmpCaeAndroidPackageId: String?
                    if (_stmt.isNull(_columnIndexOfCaeAndroidPackageId)) {
                        _tmpCaeAndroidPackageId = null
                    } else {
                        _tmpCaeAndroidPackageId = _stmt.getText(_columnIndexOfCaeAndroidPackageId)
                    }
                    val _tmpCaeAndroidStoreList: String?
                    if (_stmt.isNull(_columnIndexOfCaeAndroidStoreList)) {
                        _tmpCaeAndroidStoreList = null
                    } else {
                        _tmpCaeAndroidStoreList = _stmt.getText(_columnIndexOfCaeAndroidStoreList)
                    }
                    val _tmpCaeAndroidSourceCode: String?
                    if (_stmt.isNull(_columnIndexOfCaeAndroidSourceCode)) {
                        _tmpCaeAndroidSourceCode = null
                    } else {
                        _tmpCaeAndroidSourceCode = _stmt.getText(_columnIndexOfCaeAndroidSourceCode)
                    }
                    _item =
                            CompatibleAppEntity(_tmpCaeUid,_tmpCaeUrl,_tmpCaeIcon,_tmpCaeLastModified,_tmpCaeEtag,_tmpCaeLicense,_tmpCaeWebsite,_tmpCaeLearningUnits,_tmpCaeDefaultLaunchUri,_tmpCaeAndroidPackageId,_tmpCaeAndroidStoreList,_tmpCaeAndroidSourceCode)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The flow version of selectByUid. It queries again after each change to CompatibleAppEntity
     * and emits null while no row has this uid.
     */
    public override fun selectByUidAsFlow(caeUid: Long): Flow<CompatibleAppEntity?> {
        val _sql: String = """
            |SELECT * 
            |                        FROM CompatibleAppEntity 
            |                       WHERE caeUid = ?
            """.trimMargin()
        // Any change to the table triggers the query again, including changes to other rows.
        // Collectors may therefore receive an entity equal to the one they already have.
        return createFlow(__db, false, arrayOf("CompatibleAppEntity")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, caeUid)
                val _columnIndexOfCaeUid: Int = getColumnIndexOrThrow(_stmt, "caeUid")
                val _columnIndexOfCaeUrl: Int = getColumnIndexOrThrow(_stmt, "caeUrl")
                val _columnIndexOfCaeIcon: Int = getColumnIndexOrThrow(_stmt, "caeIcon")
                val _columnIndexOfCaeLastModified: Int = getColumnIndexOrThrow(_stmt,
                        "caeLastModified")
                val _columnIndexOfCaeEtag: Int = getColumnIndexOrThrow(_stmt, "caeEtag")
                val _columnIndexOfCaeLicense: Int = getColumnIndexOrThrow(_stmt, "caeLicense")
                val _columnIndexOfCaeWebsite: Int = getColumnIndexOrThrow(_stmt, "caeWebsite")
                val _columnIndexOfCaeLearningUnits: Int = getColumnIndexOrThrow(_stmt,
                        "caeLearningUnits")
                val _columnIndexOfCaeDefaultLaunchUri: Int = getColumnIndexOrThrow(_stmt,
                        "caeDefaultLaunchUri")
                val _columnIndexOfCaeAndroidPackageId: Int = getColumnIndexOrThrow(_stmt,
                        "caeAndroidPackageId")
                val _columnIndexOfCaeAndroidStoreList: Int = getColumnIndexOrThrow(_stmt,
                        "caeAndroidStoreList")
                val _columnIndexOfCaeAndroidSourceCode: Int = getColumnIndexOrThrow(_stmt,
                        "caeAndroidSourceCode")
                // Becomes null if the row was never stored or has since been deleted, so
                // collectors see it disappear as a null emission.
                val _result: CompatibleAppEntity?
                if (_stmt.step()) {
                    val _tmpCaeUid: Long
                    _tmpCaeUid = _stmt.getLong(_columnIndexOfCaeUid)
                    val _tmpCaeUrl: Url
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfCaeUrl)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfCaeUrl)
                    }
                    // Throws, as in selectByUid, when the stored caeUrl cannot be read as a Url,
                    // and that emission then fails.
                    _tmpCaeUrl =
                            __sharedConverters.toUrl(_tmp) ?: error("Expected NON-NULL 'io.ktor.http.Url', but it was NULL.")
                    val _tmpCaeIcon: Uri?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfCaeIcon)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfCaeIcon)
                    }
                    _tmpCaeIcon = __sharedConverters.toUri(_tmp_1)
                    val _tmpCaeLastModified: Long
                    _tmpCaeLastModified = _stmt.getLong(_columnIndexOfCaeLastModified)
                    val _tmpCaeEtag: String?
                    if (_stmt.isNull(_columnIndexOfCaeEtag)) {
                        _tmpCaeEtag = null
                    } else {
                        _tmpCaeEtag = _stmt.getText(_columnIndexOfCaeEtag)
                    }
                    val _tmpCaeLicense: String
                    _tmpCaeLicense = _stmt.getText(_columnIndexOfCaeLicense)
                    val _tmpCaeWebsite: String
                    _tmpCaeWebsite = _stmt.getText(_columnIndexOfCaeWebsite)
                    val _tmpCaeLearningUnits: String
                    _tmpCaeLearningUnits = _stmt.getText(_columnIndexOfCaeLearningUnits)
                    val _tmpCaeDefaultLaunchUri: String
                    _tmpCaeDefaultLaunchUri = _stmt.getText(_columnIndexOfCaeDefaultLaunchUri)
                    val _tmpCaeAndroidPackageId: String?
                    if (_stmt.isNull(_columnIndexOfCaeAndroidPackageId)) {
                        _tmpCaeAndroidPackageId = null
                    } else {
                        _tmpCaeAndroidPackageId = _stmt.getText(_columnIndexOfCaeAndroidPackageId)
                    }
                    val _tmpCaeAndroidStoreList: String?
                    if (_stmt.isNull(_columnIndexOfCaeAndroidStoreList)) {
                        _tmpCaeAndroidStoreList = null
                    } else {
                        _tmpCaeAndroidStoreList = _stmt.getText(_columnIndexOfCaeAndroidStoreList)
                    }
                    val _tmpCaeAndroidSourceCode: String?
                    if (_stmt.isNull(_columnIndexOfCaeAndroidSourceCode)) {
                        _tmpCaeAndroidSourceCode = null
                    } else {
                        _tmpCaeAndroidSourceCode = _stmt.getText(_columnIndexOfCaeAndroidSourceCode)
                    }
                    _result =
                            CompatibleAppEntity(_tmpCaeUid,_tmpCaeUrl,_tmpCaeIcon,_tmpCaeLastModified,_tmpCaeEtag,_tmpCaeLicense,_tmpCaeWebsite,_tmpCaeLearningUnits,_tmpCaeDefaultLaunchUri,_tmpCaeAndroidPackageId,_tmpCaeAndroidStoreList,_tmpCaeAndroidSourceCode)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closed in finally on every run of the query, not only the first.
                _stmt.close()
            }
        }
    }

    /**
     * Returns an empty list, so this DAO asks for no converters from outside. It creates its own
     * SharedConverters in the field above instead.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
