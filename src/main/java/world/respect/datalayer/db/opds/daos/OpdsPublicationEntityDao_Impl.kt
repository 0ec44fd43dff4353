/*
 * Stores and reads OPDS publication rows in the OpdsPublicationEntity table through Room, turning
 * each row into an OpdsPublicationEntity and back. Writes go through a single insert adapter built
 * in the init block, and the two delete methods run in a write transaction. Reads prepare a
 * statement, bind the single key argument, map columns to fields and close the statement in a
 * finally block. Url, Uri and List<String> fields pass through one SharedConverters instance on
 * both the write and the read side, so the text a column holds is whatever that converter writes
 * and later accepts back. Lookups key on the feed uid, the row uid or the URL hash, and one of
 * them is exposed as a Flow.
 */
package world.respect.datalayer.db.opds.daos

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

import world.respect.datalayer.db.opds.entities.OpdsPublicationEntity
import world.respect.datalayer.db.shared.LastModifiedAndETagDb
import world.respect.datalayer.db.shared.SharedConverters

@Suppress("RemoveRedundantQualifierName", "UNCHECKED_CAST")
public class OpdsPublicationEntityDao_Impl(
  __db: RoomDatabase,
) : OpdsPublicationEntityDao() {
  /**
   * Database used by every method here; it is assigned in the init block because the constructor
   * parameter has the same name as the field.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance is shared by the insert adapter and every read, so a value written
   * through fromUrl, fromUri or fromStringList is read back through the matching toX function of
   * the same object.
   */
  private val __sharedConverters: SharedConverters = SharedConverters()

  /**
   * Built once in init and reused by insertList; it holds the insert SQL and the
   * entity-to-parameter mapping.
   */
  private val __insertAdapterOfOpdsPublicationEntity: EntityInsertAdapter<OpdsPublicationEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfOpdsPublicationEntity = object : EntityInsertAdapter<OpdsPublicationEntity>() {
      // nullif(?, 0) turns an opeUid of 0 into NULL, so an entity with uid 0 never inserts a
      // literal 0 key; if opeUid is the integer primary key, SQLite then picks the rowid. OR ABORT
      // makes a constraint clash throw instead of replacing or skipping the row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `OpdsPublicationEntity` (`opeUid`,`opeOfeUid`,`opeOgeUid`,`opeIndex`,`opeUrl`,`opeUrlHash`,`opeLastModified`,`opeEtag`,`opeMdIdentifier`,`opeMdLanguage`,`opeMdType`,`opeMdDescription`,`opeMdNumberOfPages`,`opeMdDuration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions are 1-based and must follow the column order in createQuery: 1 is
      // opeUid and 14 is opeMdDuration.
      protected override fun bind(statement: SQLiteStatement, entity: OpdsPublicationEntity) {
        statement.bindLong(1, entity.opeUid)
        statement.bindLong(2, entity.opeOfeUid)
        statement.bindLong(3, entity.opeOgeUid)
        // SQLite has no separate int binding, so the Int index is widened to Long; the read side
        // narrows it back with toInt.
        statement.bindLong(4, entity.opeIndex.toLong())
        val _tmpOpeUrl: Url = entity.opeUrl
        // The converter may return null for a non-null Url; that case binds SQL NULL, and the read
        // side then fails on that row with an error.
        val _tmp: String? = __sharedConverters.fromUrl(_tmpOpeUrl)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        statement.bindLong(6, entity.opeUrlHash)
        statement.bindLong(7, entity.opeLastModified)
        val _tmpOpeEtag: String? = entity.opeEtag
        if (_tmpOpeEtag == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpOpeEtag)
        }
        val _tmpOpeMdIdentifier: Uri = entity.opeMdIdentifier
        val _tmp_1: String? = __sharedConverters.fromUri(_tmpOpeMdIdentifier)
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp_1)
        }
        // The whole language list goes into one text column in whatever form the converter
        // produces, and it is rebuilt on read by toStringList.
        val _tmpOpeMdLanguage: List<String> = entity.opeMdLanguage
        val _tmp_2: String? = __sharedConverters.fromStringList(_tmpOpeMdLanguage)
        if (_tmp_2 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_2)
        }
        val _tmpOpeMdType: Uri = entity.opeMdType
        val _tmp_3: String? = __sharedConverters.fromUri(_tmpOpeMdType)
        if (_tmp_3 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_3)
        }
        val _tmpOpeMdDescription: String? = entity.opeMdDescription
        if (_tmpOpeMdDescription == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpOpeMdDescription)
        }
        // Nullable columns bind SQL NULL when the field is null, so the NULL survives the round
        // trip and is read back as null.
        val _tmpOpeMdNumberOfPages: Int? = entity.opeMdNumberOfPages
        if (_tmpOpeMdNumberOfPages == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpOpeMdNumberOfPages.toLong())
        }
        val _tmpOpeMdDuration: Double? = entity.opeMdDuration
        if (_tmpOpeMdDuration == null) {
          statement.bindNull(14)
        } else {
          statement.bindDouble(14, _tmpOpeMdDuration)
        }
      }
    }
  }

  /**
   * Inserts every entity in one write transaction. If any row throws, for example under OR ABORT,
   * the exception ends the call and the rows already inserted from the same list are rolled back.
   */
  public override suspend fun insertList(entities: List<OpdsPublicationEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfOpdsPublicationEntity.insert(_connection, entities)
  }

  /**
   * find the publication entities within the given feed.
   */
  public override suspend fun findByFeedUid(feedUid: Long): List<OpdsPublicationEntity> {
    // trimMargin strips each line up to and including the bar and drops the blank first and last
    // lines, leaving plain SQL.
    val _sql: String = """
        |
        |        SELECT OpdsPublicationEntity.*
        |          FROM OpdsPublicationEntity
        |         WHERE opeOfeUid = ? 
        |    
    """.trimMargin()
    // The arguments are read-only true and in-transaction false, so the query runs on a reader
    // connection without opening a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, so it is released even when a converter or a column
      // lookup throws partway through.
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, feedUid)
        // Column positions are looked up by name once, before the row loop, and a missing column
        // throws at once instead of giving wrong values.
        val _columnIndexOfOpeUid: Int = getColumnIndexOrThrow(_stmt, "opeUid")
        val _columnIndexOfOpeOfeUid: Int = getColumnIndexOrThrow(_stmt, "opeOfeUid")
        val _columnIndexOfOpeOgeUid: Int = getColumnIndexOrThrow(_stmt, "opeOgeUid")
        val _columnIndexOfOpeIndex: Int = getColumnIndexOrThrow(_stmt, "opeIndex")
        val _columnIndexOfOpeUrl: Int = getColumnIndexOrThrow(_stmt, "opeUrl")
        val _columnIndexOfOpeUrlHash: Int = getColumnIndexOrThrow(_stmt, "opeUrlHash")
        val _columnIndexOfOpeLastModified: Int = getColumnIndexOrThrow(_stmt, "opeLastModified")
        val _columnIndexOfOpeEtag: Int = getColumnIndexOrThrow(_stmt, "opeEtag")
        val _columnIndexOfOpeMdIdentifier: Int = getColumnIndexOrThrow(_stmt, "opeMdIdentifier")
        val _columnIndexOfOpeMdLanguage: Int = getColumnIndexOrThrow(_stmt, "opeMdLanguage")
        val _columnIndexOfOpeMdType: Int = getColumnIndexOrThrow(_stmt, "opeMdType")
        val _columnIndexOfOpeMdDescription: Int = getColumnIndexOrThrow(_stmt, "opeMdDescription")
        val _columnIndexOfOpeMdNumberOfPages: Int = getColumnIndexOrThrow(_stmt, "opeMdNumberOfPages")
        val _columnIndexOfOpeMdDuration: Int = getColumnIndexOrThrow(_stmt, "opeMdDuration")
        val _result: MutableList<OpdsPublicationEntity> = mutableListOf()
        // Each step moves to the next matching row. If no row matches, the loop never runs and an
        // empty list is returned. Row order is not fixed, because the query has no ORDER BY.
        while (_stmt.step()) {
          val _item: OpdsPublicationEntity
          val _tmpOpeUid: Long
          _tmpOpeUid = _stmt.getLong(_columnIndexOfOpeUid)
          val _tmpOpeOfeUid: Long
          _tmpOpeOfeUid = _stmt.getLong(_columnIndexOfOpeOfeUid)
          val _tmpOpeOgeUid: Long
          _tmpOpeOgeUid = _stmt.getLong(_columnIndexOfOpeOgeUid)
          val _tmpOpeIndex: Int
          // Stored as a 64-bit integer and narrowed with toInt, which keeps only the low 32 bits:
          // 4294967297 becomes 1.
          _tmpOpeIndex = _stmt.getLong(_columnIndexOfOpeIndex).toInt()
          val _tmpOpeUrl: Url
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfOpeUrl)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfOpeUrl)
          }
          // The text, or null, goes through the shared converter. The field is not nullable, so a
          // null from the converter fails the read with an IllegalStateException.
          _tmpOpeUrl = __sharedConverters.toUrl(_tmp) ?: error("Expected NON-NULL 'io.ktor.http.Url', but it was NULL.")
          val _tmpOpeUrlHash: Long
          _tmpOpeUrlHash = _stmt.getLong(_columnIndexOfOpeUrlHash)
          val _tmpOpeLastModified: Long
          _tmpOpeLastModified = _stmt.getLong(_columnIndexOfOpeLastModified)
          val _tmpOpeEtag: String?
          if (_stmt.isNull(_columnIndexOfOpeEtag)) {
            _tmpOpeEtag = null
          } else {
            _tmpOpeEtag = _stmt.getText(_columnIndexOfOpeEtag)
          }
          val _tmpOpeMdIdentifier: Uri
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfOpeMdIdentifier)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfOpeMdIdentifier)
          }
          // The identifier follows the same non-null rule through toUri, and the error message
          // names the Uri type so the failing column can be told apart.
          _tmpOpeMdIdentifier = __sharedConverters.toUri(_tmp_1) ?: error("Expected NON-NULL 'com.eygraber.uri.Uri', but it was NULL.")
          val _tmpOpeMdLanguage: List<String>
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfOpeMdLanguage)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfOpeMdLanguage)
          }
          // A NULL language column, or text that toStringList maps to null, fails the read instead
          // of yielding an empty list.
          _tmpOpeMdLanguage = __sharedConverters.toStringList(_tmp_2) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          val _tmpOpeMdType: Uri
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfOpeMdType)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfOpeMdType)
          }
          _tmpOpeMdType = __sharedConverters.toUri(_tmp_3) ?: error("Expected NON-NULL 'com.eygraber.uri.Uri', but it was NULL.")
          val _tmpOpeMdDescription: String?
          if (_stmt.isNull(_columnIndexOfOpeMdDescription)) {
            _tmpOpeMdDescription = null
          } else {
            _tmpOpeMdDescription = _stmt.getText(_columnIndexOfOpeMdDescription)
          }
          val _tmpOpeMdNumberOfPages: Int?
          if (_stmt.isNull(_columnIndexOfOpeMdNumberOfPages)) {
            _tmpOpeMdNumberOfPages = null
          } else {
            // The page count stays null when the column is NULL. Otherwise it is narrowed to Int
            // in the same way as opeIndex.
            _tmpOpeMdNumberOfPages = _stmt.getLong(_columnIndexOfOpeMdNumberOfPages).toInt()
          }
          val _tmpOpeMdDuration: Double?
          if (_stmt.isNull(_columnIndexOfOpeMdDuration)) {
            _tmpOpeMdDuration = null
          } else {
            _tmpOpeMdDuration = _stmt.getDouble(_columnIndexOfOpeMdDuration)
          }
          // Arguments are positional and must follow the constructor's parameter order; swapping
          // two Long uids would compile but mix the fields up.
          _item = OpdsPublicationEntity(_tmpOpeUid,_tmpOpeOfeUid,_tmpOpeOgeUid,_tmpOpeIndex,_tmpOpeUrl,_tmpOpeUrlHash,_tmpOpeLastModified,_tmpOpeEtag,_tmpOpeMdIdentifier,_tmpOpeMdLanguage,_tmpOpeMdType,_tmpOpeMdDescription,_tmpOpeMdNumberOfPages,_tmpOpeMdDuration)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the opeUid of a row whose URL hash matches, or 0 when none does, so callers cannot
   * tell "missing" apart from a stored uid of 0.
   */
  public override suspend fun getUidByUrlHash(urlHash: Long): Long {
    val _sql: String = """
        |
        |        SELECT OpdsPublicationEntity.opeUid
        |          FROM OpdsPublicationEntity
        |         WHERE OpdsPublicationEntity.opeUrlHash = ?
        |    
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, urlHash)
        val _result: Long
        // Only the first stepped row is read. If several rows share a hash, which one is returned
        // is not fixed.
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the first row with the given URL hash, or null when none exists. The value is emitted
   * again whenever the table changes.
   */
  public override fun findByUrlHashAsFlow(urlHash: Long): Flow<OpdsPublicationEntity?> {
    val _sql: String = """
        |
        |        SELECT OpdsPublicationEntity.*
        |          FROM OpdsPublicationEntity
        |         WHERE OpdsPublicationEntity.opeUrlHash = ?
        |    
    """.trimMargin()
    // createFlow with the table name OpdsPublicationEntity runs the query again each time Room
    // marks that table changed, including changes to unrelated rows. The false argument means no
    // transaction wraps the read.
    return createFlow(__db, false, arrayOf("OpdsPublicationEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, urlHash)
        val _columnIndexOfOpeUid: Int = getColumnIndexOrThrow(_stmt, "opeUid")
        val _columnIndexOfOpeOfeUid: Int = getColumnIndexOrThrow(_stmt, "opeOfeUid")
        val _columnIndexOfOpeOgeUid: Int = getColumnIndexOrThrow(_stmt, "opeOgeUid")
        val _columnIndexOfOpeIndex: Int = getColumnIndexOrThrow(_stmt, "opeIndex")
        val _columnIndexOfOpeUrl: Int = getColumnIndexOrThrow(_stmt, "opeUrl")
        val _columnIndexOfOpeUrlHash: Int = getColumnIndexOrThrow(_stmt, "opeUrlHash")
        val _columnIndexOfOpeLastModified: Int = getColumnIndexOrThrow(_stmt, "opeLastModified")
        val _columnIndexOfOpeEtag: Int = getColumnIndexOrThrow(_stmt, "opeEtag")
        val _columnIndexOfOpeMdIdentifier: Int = getColumnIndexOrThrow(_stmt, "opeMdIdentifier")
        val _columnIndexOfOpeMdLanguage: Int = getColumnIndexOrThrow(_stmt, "opeMdLanguage")
        val _columnIndexOfOpeMdType: Int = getColumnIndexOrThrow(_stmt, "opeMdType")
        val _columnIndexOfOpeMdDescription: Int = getColumnIndexOrThrow(_stmt, "opeMdDescription")
        val _columnIndexOfOpeMdNumberOfPages: Int = getColumnIndexOrThrow(_stmt, "opeMdNumberOfPages")
        val _columnIndexOfOpeMdDuration: Int = getColumnIndexOrThrow(_stmt, "opeMdDuration")
        val _result: OpdsPublicationEntity?
        if (_stmt.step()) {
          val _tmpOpeUid: Long
          _tmpOpeUid = _stmt.getLong(_columnIndexOfOpeUid)
          val _tmpOpeOfeUid: Long
          _tmpOpeOfeUid = _stmt.getLong(_columnIndexOfOpeOfeUid)
          val _tmpOpeOgeUid: Long
          _tmpOpeOgeUid = _stmt.getLong(_columnIndexOfOpeOgeUid)
          val _tmpOpeIndex: Int
          _tmpOpeIndex = _stmt.getLong(_columnIndexOfOpeIndex).toInt()
          val _tmpOpeUrl: Url
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfOpeUrl)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfOpeUrl)
          }
          _tmpOpeUrl = __sharedConverters.toUrl(_tmp) ?: error("Expected NON-NULL 'io.ktor.http.Url', but it was NULL.")
          val _tmpOpeUrlHash: Long
          _tmpOpeUrlHash = _stmt.getLong(_columnIndexOfOpeUrlHash)
          val _tmpOpeLastModified: Long
          _tmpOpeLastModified = _stmt.getLong(_columnIndexOfOpeLastModified)
          val _tmpOpeEtag: String?
          if (_stmt.isNull(_columnIndexOfOpeEtag)) {
            _tmpOpeEtag = null
          } else {
            _tmpOpeEtag = _stmt.getText(_columnIndexOfOpeEtag)
          }
          val _tmpOpeMdIdentifier: Uri
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfOpeMdIdentifier)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfOpeMdIdentifier)
          }
          _tmpOpeMdIdentifier = __sharedConverters.toUri(_tmp_1) ?: error("Expected NON-NULL 'com.eygraber.uri.Uri', but it was NULL.")
          val _tmpOpeMdLanguage: List<String>
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfOpeMdLanguage)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfOpeMdLanguage)
          }
          _tmpOpeMdLanguage = __sharedConverters.toStringList(_tmp_2) ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          val _tmpOpeMdType: Uri
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfOpeMdType)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfOpeMdType)
          }
          _tmpOpeMdType = __sharedConverters.toUri(_tmp_3) ?: error("Expected NON-NULL 'com.eygraber.uri.Uri', but it was NULL.")
          val _tmpOpeMdDescription: String?
          if (_stmt.isNull(_columnIndexOfOpeMdDescription)) {
            _tmpOpeMdDescription = null
          } else {
            _tmpOpeMdDescription = _stmt.getText(_columnIndexOfOpeMdDescription)
          }
          val _tmpOpeMdNumberOfPages: Int?
          if (_stmt.isNull(_columnIndexOfOpeMdNumberOfPages)) {
            _tmpOpeMdNumberOfPages = null
          } else {
            _tmpOpeMdNumberOfPages = _stmt.getLong(_columnIndexOfOpeMdNumberOfPages).toInt()
          }
          val _tmpOpeMdDuration: Double?
          if (_stmt.isNull(_columnIndexOfOpeMdDuration)) {
            _tmpOpeMdDuration = null
          } else {
            _tmpOpeMdDuration = _stmt.getDouble(_columnIndexOfOpeMdDuration)
          }
          _result = OpdsPublicationEntity(_tmpOpeUid,_tmpOpeOfeUid,_tmpOpeOgeUid,_tmpOpeIndex,_tmpOpeUrl,_tmpOpeUrlHash,_tmpOpeLastModified,_tmpOpeEtag,_tmpOpeMdIdentifier,_tmpOpeMdLanguage,_tmpOpeMdType,_tmpOpeMdDescription,_tmpOpeMdNumberOfPages,_tmpOpeMdDuration)
        } else {
          // No matching row emits null rather than throwing, so collectors see a deletion as a
          // null value.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads only the stored Last-Modified value and ETag for a URL hash, without building a full
   * entity. It returns null when no row has that hash.
   */
  public override suspend fun getLastModifiedAndETag(urlHash: Long): LastModifiedAndETagDb? {
    val _sql: String = """
        |
        |        SELECT OpdsPublicationEntity.opeLastModified AS lastModified,
        |               OpdsPublicationEntity.opeEtag AS etag
        |          FROM OpdsPublicationEntity
        |         WHERE OpdsPublicationEntity.opeUrlHash = ? 
        |    
    """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, urlHash)
        // Fixed positions are used because the SELECT lists exactly lastModified then etag, so
        // changing the column order in the SQL must change these two indexes too.
        val _columnIndexOfLastModified: Int = 0
        val _columnIndexOfEtag: Int = 1
        val _result: LastModifiedAndETagDb?
        if (_stmt.step()) {
          val _tmpLastModified: Long
          _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
          val _tmpEtag: String?
          if (_stmt.isNull(_columnIndexOfEtag)) {
            _tmpEtag = null
          } else {
            _tmpEtag = _stmt.getText(_columnIndexOfEtag)
          }
          // A NULL opeLastModified would be read by getLong as 0, while a NULL etag stays null.
          _result = LastModifiedAndETagDb(_tmpLastModified,_tmpEtag)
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
   * Removes every publication row of one feed in a write transaction. A feed with no rows is a
   * no-op, not an error.
   */
  public override suspend fun deleteAllByFeedUid(feedUid: Long) {
    val _sql: String = """
        |
        |        DELETE FROM OpdsPublicationEntity 
        |         WHERE opeOfeUid = ?
        |    
    """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, feedUid)
        // One step runs the DELETE; the step result is not used.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the single row with this uid. An unknown uid changes nothing and does not throw.
   */
  public override suspend fun deleteByUid(pubUid: Long) {
    val _sql: String = """
        |
        |        DELETE FROM OpdsPublicationEntity 
        |         WHERE opeUid = ?
        |    
    """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, pubUid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list; this DAO creates its own SharedConverters in the field above, so
     * nothing outside has to supply one.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
