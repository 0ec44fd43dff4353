/*
 * Runs each DAO of AppDatabase against an in-memory database that this class builds on
 * construction and closes after every test. app() and publication() derive every field from a uid,
 * or from a feed and index, so expected values can be worked out by hand. For the Flow queries,
 * emissions() copies every emission into a channel from a coroutine in the test's scope, and
 * next() waits for the first emission that matches a predicate. Each of those tests ends with
 * cancelChildren so that runBlocking can return.
 */
package world.respect.datalayer.db

import androidx.room.Room
import androidx.sqlite.SQLiteException
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import com.eygraber.uri.Uri
import io.ktor.http.Url
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import world.respect.datalayer.db.compatibleapps.entities.CompatibleAppAddJoin
import world.respect.datalayer.db.compatibleapps.entities.CompatibleAppEntity
import world.respect.datalayer.db.opds.entities.OpdsPublicationEntity
import world.respect.datalayer.db.shared.LastModifiedAndETagDb
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue

class AppDatabaseTest {

    /**
     * Under JUnit's default lifecycle each test gets a new instance of this class, and so a new
     * empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder { AppDatabase() }
        .setDriver(BundledSQLiteDriver())
        .build()

    private val appDao = db.compatibleAppEntityDao()

    private val pubDao = db.opdsPublicationEntityDao()

    @AfterTest
    fun close() = db.close()

    /**
     * For example, app(1) has caeLastModified 1001 and caeEtag etag-1, the pair that
     * getNetworkValidationInfo(1) is expected to give.
     */
    private fun app(uid: Long) = CompatibleAppEntity(
        caeUid = uid, caeUrl = Url("https://example.org/apps/$uid/manifest.json"),
        caeIcon = Uri.parse("https://example.org/apps/$uid/icon.png"), caeLastModified = 1000 + uid,
        caeEtag = "etag-$uid", caeLicense = "GPL-3.0", caeWebsite = "https://example.org/$uid",
        caeLearningUnits = "https://example.org/$uid/units", caeDefaultLaunchUri = "https://example.org/$uid/go",
        caeAndroidPackageId = "org.example.app$uid", caeAndroidStoreList = "store", caeAndroidSourceCode = "src",
    )

    /**
     * opeUrlHash is feedUid * 100 + index, so feed 1 index 1 hashes to 101 and feed 2 index 0
     * hashes to 200. uid defaults to 0 so the table assigns the key.
     */
    private fun publication(feedUid: Long, index: Int, uid: Long = 0) = OpdsPublicationEntity(
        opeUid = uid, opeOfeUid = feedUid, opeOgeUid = 7, opeIndex = index,
        opeUrl = Url("https://example.org/feed$feedUid/book$index"), opeUrlHash = feedUid * 100 + index,
        opeLastModified = 5000L + index, opeEtag = "etag$index",
        opeMdIdentifier = Uri.parse("urn:isbn:$index"), opeMdLanguage = listOf("en", "fr"),
        opeMdType = Uri.parse("http://schema.org/Book"), opeMdDescription = "Book $index",
        opeMdNumberOfPages = 100 + index, opeMdDuration = 1.5 + index,
    )

    /** Collects every emission of the flow until the test's scope ends. */
    private fun <T> CoroutineScope.emissions(flow: Flow<T>): ReceiveChannel<T> {
        // UNLIMITED capacity keeps send from suspending, so the collector never waits on a test
        // that isn't reading yet.
        val channel = Channel<T>(Channel.UNLIMITED)
        launch { flow.collect { channel.send(it) } }
        return channel
    }

    /**
     * Emissions that fail the predicate are consumed and dropped, so passing states after a write
     * don't fail the test. The 10-second timeout turns a missing emission into a failure rather
     * than a hang.
     */
    private suspend fun <T> ReceiveChannel<T>.next(predicate: (T) -> Boolean): T =
        withTimeout(10_000) { receiveAsFlow().first(predicate) }

    @Test
    fun daoAccessorsGiveWorkingDaosOnAFreshDatabase() = runBlocking<Unit> {
        assertEquals(emptyList(), appDao.selectAllAsFlow().first())
        // The join table has no foreign key, so this succeeds although no app 1 exists.
        db.compatibleAppAddJoinDao().upsert(CompatibleAppAddJoin(appCaeUid = 1, added = true))
        assertEquals(emptyList(), pubDao.findByFeedUid(1))
    }

    @Test
    fun upsertThenSelectByUidAndNetworkValidationInfo() = runBlocking<Unit> {
        appDao.upsert(listOf(app(1), app(2)))
        assertEquals(app(2), appDao.selectByUid(2))
        assertEquals(LastModifiedAndETagDb(1001, "etag-1"), appDao.getNetworkValidationInfo(1))
    }

    @Test
    fun upsertReplacesTheWholeRow() = runBlocking<Unit> {
        appDao.upsert(listOf(app(1)))
        // The fields set to null must come back as null, which shows the second upsert replaced
        // every column instead of keeping the old values.
        val cleared = app(1).copy(caeIcon = null, caeEtag = null, caeAndroidPackageId = null, caeAndroidSourceCode = null)
        appDao.upsert(listOf(cleared))
        assertEquals(cleared, appDao.selectByUid(1))
    }

    @Test
    fun appFlowsEmitTheCurrentRowsThenTheNewOnesAfterAWrite() = runBlocking<Unit> {
        appDao.upsert(listOf(app(1)))
        val all = emissions(appDao.selectAllAsFlow())
        val two = emissions(appDao.selectByUidAsFlow(2))
        assertEquals(listOf(app(1)), all.next { true })
        assertNull(two.next { true })
        appDao.upsert(listOf(app(2)))
        // Waits until the list reaches two rows instead of asserting on the very next emission.
        all.next { it.size == 2 }
        assertEquals(app(2), two.next { it != null })
        coroutineContext.cancelChildren()
    }

    @Test
    fun addedAppsFlowHoldsOnlyAppsWhoseJoinRowIsAdded() = runBlocking<Unit> {
        appDao.upsert(listOf(app(1), app(2), app(3)))
        val joinDao = db.compatibleAppAddJoinDao()
        joinDao.upsert(CompatibleAppAddJoin(appCaeUid = 1, added = true))
        joinDao.upsert(CompatibleAppAddJoin(appCaeUid = 2, added = false))
        val added = emissions(appDao.selectAddedAppsAsFlow())
        // App 1 is the only one flagged: app 2's flag is false and app 3 has no join row.
        assertEquals(listOf(1L), added.next { true }.map { it.caeUid })
        // A change to the join table alone re-emits the list.
        joinDao.upsert(CompatibleAppAddJoin(appCaeUid = 2, added = true))
        joinDao.upsert(CompatibleAppAddJoin(appCaeUid = 1, added = false))
        // Between the two upserts the list may briefly read [1, 2]; next skips past it until only
        // app 2 remains.
        added.next { list -> list.map { it.caeUid } == listOf(2L) }
        coroutineContext.cancelChildren()
    }

    @Test
    fun insertListGetsKeysAndFindByFeedUidGivesEveryFieldBack() = runBlocking<Unit> {
        // The language list keeps items holding commas and quotes; optional fields may be null.
        val withNulls = publication(1, 1).copy(
            opeEtag = null, opeMdLanguage = listOf("en, US", "say \"hi\"", ""),
            opeMdDescription = null, opeMdNumberOfPages = null, opeMdDuration = null,
        )
        pubDao.insertList(listOf(publication(1, 0), withNulls))
        // Sorted by opeIndex, since the test does not rely on the order findByFeedUid returns.
        val stored = pubDao.findByFeedUid(1).sortedBy { it.opeIndex }
        assertTrue(stored.all { it.opeUid > 0 } && stored[0].opeUid != stored[1].opeUid)
        // Zeroing opeUid leaves every other field to compare with what was inserted.
        assertEquals(listOf(publication(1, 0), withNulls), stored.map { it.copy(opeUid = 0) })
    }

    @Test
    fun insertListHoldingAStoredKeyFailsAndWritesNothing() = runBlocking<Unit> {
        pubDao.insertList(listOf(publication(1, 0, uid = 5)))
        assertFailsWith<SQLiteException> {
            // The second item clashes with the stored key 5. The assertion that follows shows the
            // first item was not kept either, so the list is written whole or not at all.
            pubDao.insertList(listOf(publication(1, 1), publication(1, 2, uid = 5)))
        }
        assertEquals(listOf(publication(1, 0, uid = 5)), pubDao.findByFeedUid(1))
    }

    @Test
    fun findPublicationByUrlHash() = runBlocking<Unit> {
        pubDao.insertList(listOf(publication(1, 0), publication(1, 1)))
        // Hash 101 is feed 1, index 1.
        val uid = pubDao.getUidByUrlHash(101)
        assertEquals(publication(1, 1, uid), pubDao.findByUrlHashAsFlow(101).first())
        assertEquals(LastModifiedAndETagDb(5001, "etag1"), pubDao.getLastModifiedAndETag(101))
    }

    @Test
    fun unknownUidOrHashGivesNullOrZero() = runBlocking<Unit> {
        assertNull(appDao.selectByUid(9))
        assertNull(appDao.getNetworkValidationInfo(9))
        assertNull(appDao.selectByUidAsFlow(9).first())
        assertEquals(0L, pubDao.getUidByUrlHash(9))
        assertNull(pubDao.getLastModifiedAndETag(9))
        assertNull(pubDao.findByUrlHashAsFlow(9).first())
    }

    @Test
    fun deleteByUidAndDeleteAllByFeedUidLeaveOtherFeeds() = runBlocking<Unit> {
        pubDao.insertList(listOf(publication(1, 0), publication(1, 1), publication(2, 0)))
        // Hash 100 is feed 1, index 0, so only index 1 stays in that feed.
        pubDao.deleteByUid(pubDao.getUidByUrlHash(100))
        assertEquals(listOf(1), pubDao.findByFeedUid(1).map { it.opeIndex })
        pubDao.deleteAllByFeedUid(1)
        assertEquals(emptyList(), pubDao.findByFeedUid(1))
        assertEquals(listOf(200L), pubDao.findByFeedUid(2).map { it.opeUrlHash })
    }
}
