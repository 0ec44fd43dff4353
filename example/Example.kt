/*
 * Opens the Room database at the file path given as the first argument, runs each DAO call once
 * and prints what it returns. Two apps are upserted and read back, and app 2 is marked as added.
 * Two publications of feed 10 are then inserted, looked up by URL hash and deleted again. The
 * database is closed in the finally block whether or not a step throws.
 */
import androidx.room.Room
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import com.eygraber.uri.Uri
import io.ktor.http.Url
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import world.respect.datalayer.db.AppDatabase
import world.respect.datalayer.db.compatibleapps.entities.CompatibleAppAddJoin
import world.respect.datalayer.db.compatibleapps.entities.CompatibleAppEntity
import world.respect.datalayer.db.opds.entities.OpdsPublicationEntity

/**
 * Goes once through the jobs of the database on the file given as the first argument.
 */
fun main(args: Array<String>) = runBlocking {
    // With no arguments, error() throws an IllegalStateException carrying the usage text before
    // any database is opened.
    val path = args.firstOrNull() ?: error("Usage: Example <database file>")
    val db = Room.databaseBuilder(path) { AppDatabase() }.setDriver(BundledSQLiteDriver()).build()
    try {
        val appDao = db.compatibleAppEntityDao()
        val apps = listOf(1L, 2L).map { uid ->
            CompatibleAppEntity(
                caeUid = uid, caeUrl = Url("https://example.org/apps/$uid/manifest.json"),
                caeIcon = null, caeLastModified = 1_700_000_000_000 + uid, caeEtag = "etag-$uid",
                caeLicense = "GPL-3.0", caeWebsite = "https://example.org/apps/$uid",
                caeLearningUnits = "https://example.org/apps/$uid/units.opds",
                caeDefaultLaunchUri = "https://example.org/apps/$uid/launch",
                caeAndroidPackageId = null, caeAndroidStoreList = null, caeAndroidSourceCode = null,
            )
        }
        appDao.upsert(apps)
        println("App 1: ${appDao.selectByUid(1)}")
        println("App 1 network validation info: ${appDao.getNetworkValidationInfo(1)}")

        // Only app 2 gets a join row, so the added-apps list printed next holds just uid 2.
        db.compatibleAppAddJoinDao().upsert(CompatibleAppAddJoin(appCaeUid = 2, added = true))
        // first() takes the flow's opening emission, which is the rows as they stand, and then
        // stops collecting.
        println("Added apps: ${appDao.selectAddedAppsAsFlow().first().map { it.caeUid }}")

        val pubDao = db.opdsPublicationEntityDao()
        val feedUid = 10L
        // opeUid is left at its default of 0, so the table supplies each key.
        pubDao.insertList((0..1).map { index ->
            val url = "https://example.org/feed/book$index.opds"
            // String.hashCode() is an Int, widened here to Long, so the stored hash may be
            // negative.
            OpdsPublicationEntity(
                opeOfeUid = feedUid, opeOgeUid = 0, opeIndex = index, opeUrl = Url(url),
                opeUrlHash = url.hashCode().toLong(), opeLastModified = 1_700_000_000_000,
                opeEtag = null, opeMdIdentifier = Uri.parse("urn:isbn:97800000000$index"),
                opeMdLanguage = listOf("en", "fr"), opeMdType = Uri.parse("http://schema.org/Book"),
                opeMdDescription = "Book $index", opeMdNumberOfPages = 100 + index, opeMdDuration = null,
            )
        })
        val publications = pubDao.findByFeedUid(feedUid)
        publications.forEach { println("Publication in feed $feedUid: $it") }

        val hash = publications.last().opeUrlHash
        println("Uid of url hash $hash: ${pubDao.getUidByUrlHash(hash)}")
        println("Last modified and ETag of url hash $hash: ${pubDao.getLastModifiedAndETag(hash)}")
        println("Publication of url hash $hash: ${pubDao.findByUrlHashAsFlow(hash).first()?.opeMdDescription}")

        // Removes one of the two rows, so the count printed next is 1, and it is 0 after
        // deleteAllByFeedUid.
        pubDao.deleteByUid(publications.first().opeUid)
        println("After deleteByUid: ${pubDao.findByFeedUid(feedUid).size} publication(s)")
        pubDao.deleteAllByFeedUid(feedUid)
        println("After deleteAllByFeedUid: ${pubDao.findByFeedUid(feedUid).size} publication(s)")
    } finally {
        db.close()
    }
}
