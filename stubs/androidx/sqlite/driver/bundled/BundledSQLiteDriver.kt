/*
 * Stand-in for BundledSQLiteDriver of androidx.sqlite:sqlite-bundled-jvm, which no registry here
 * serves. Room off Android needs an SQLiteDriver; this one hands each connection on to SQLite
 * through sqlite-jdbc (org.xerial:sqlite-jdbc), and maps androidx.sqlite's statement calls onto
 * JDBC.
 */
package androidx.sqlite.driver.bundled

import androidx.sqlite.SQLITE_DATA_BLOB
import androidx.sqlite.SQLITE_DATA_FLOAT
import androidx.sqlite.SQLITE_DATA_INTEGER
import androidx.sqlite.SQLITE_DATA_NULL
import androidx.sqlite.SQLITE_DATA_TEXT
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteDriver
import androidx.sqlite.SQLiteException
import androidx.sqlite.SQLiteStatement
import org.sqlite.core.CoreResultSet
import java.sql.Connection
import java.sql.DriverManager
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException

class BundledSQLiteDriver : SQLiteDriver {
    /**
     * fileName is a file path, or ":memory:" for a database that lives as long as its connection.
     */
    override fun open(fileName: String): SQLiteConnection =
        JdbcConnection(translated { DriverManager.getConnection("jdbc:sqlite:$fileName") })
}

/**
 * SQL errors surface as androidx.sqlite.SQLiteException, as the real driver's do.
 */
private inline fun <T> translated(block: () -> T): T =
    try {
        block()
    } catch (e: SQLException) {
        throw SQLiteException(e.message ?: e.toString())
    }

private class JdbcConnection(private val connection: Connection) : SQLiteConnection {
    /**
     * Room begins and ends transactions with SQL, so the statements that do so set this.
     */
    var inTransaction: Boolean = false

    /**
     * This stub reports what the last BEGIN, END, COMMIT or ROLLBACK statement set. The real
     * driver asks SQLite itself. So a transaction that SQLite ends on its own, without such a
     * statement, still reads as open here.
     */
    override fun inTransaction(): Boolean = inTransaction

    override fun prepare(sql: String): SQLiteStatement =
        JdbcStatement(this, sql, translated { connection.prepareStatement(sql) })

    override fun close() = translated { connection.close() }
}

/**
 * androidx.sqlite counts bind parameters from 1, as JDBC does, and columns from 0, where JDBC
 * counts from 1.
 */
private class JdbcStatement(
    private val connection: JdbcConnection,
    sql: String,
    private val statement: PreparedStatement,
) : SQLiteStatement {
    private var executed: Boolean = false

    private var rows: ResultSet? = null

    // Read once when prepared: Room reads column names before the first step and after reset.
    // sqlite-jdbc's metadata throws on a statement without columns, so its names array is read.
    private val columnNames: List<String> = translated {
        (statement.metaData as CoreResultSet).colsMeta?.toList() ?: emptyList()
    }

    // Whether a transaction is open once this statement has run, or null if it changes nothing.
    private val inTransactionAfter: Boolean? = sql.trimStart().uppercase().let {
        when {
            it.startsWith("BEGIN") -> true
            it.startsWith("END") || it.startsWith("COMMIT") -> false
            it.startsWith("ROLLBACK") && " TO " !in it -> false
            else -> null
        }
    }

    override fun bindBlob(index: Int, value: ByteArray) = translated { statement.setBytes(index, value) }

    override fun bindDouble(index: Int, value: Double) = translated { statement.setDouble(index, value) }

    override fun bindLong(index: Int, value: Long) = translated { statement.setLong(index, value) }

    override fun bindText(index: Int, value: String) = translated { statement.setString(index, value) }

    override fun bindNull(index: Int) = translated { statement.setObject(index, null) }

    override fun getBlob(index: Int): ByteArray = translated { currentRow().getBytes(index + 1) }

    override fun getDouble(index: Int): Double = translated { currentRow().getDouble(index + 1) }

    override fun getLong(index: Int): Long = translated { currentRow().getLong(index + 1) }

    override fun getText(index: Int): String = translated { currentRow().getString(index + 1) }

    override fun isNull(index: Int): Boolean = getColumnType(index) == SQLITE_DATA_NULL

    override fun getColumnCount(): Int = columnNames.size

    override fun getColumnName(index: Int): String = columnNames[index]

    override fun getColumnType(index: Int): Int = translated {
        when (currentRow().getObject(index + 1)) {
            null -> SQLITE_DATA_NULL
            is Int, is Long -> SQLITE_DATA_INTEGER
            is Float, is Double -> SQLITE_DATA_FLOAT
            is String -> SQLITE_DATA_TEXT
            else -> SQLITE_DATA_BLOB
        }
    }

    override fun step(): Boolean = translated {
        rows?.let { return@translated it.next() }
        if (executed) return@translated false
        executed = true
        val hasRows = statement.execute()
        inTransactionAfter?.let { connection.inTransaction = it }
        if (hasRows) statement.resultSet.also { rows = it }.next() else false
    }

    override fun reset() = translated {
        rows?.close()
        rows = null
        executed = false
    }

    override fun clearBindings() = translated { statement.clearParameters() }

    override fun close() = translated { statement.close() }

    private fun currentRow(): ResultSet = rows ?: throw SQLiteException("No row: step() first")
}
