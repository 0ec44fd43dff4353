package world.respect.datalayer.db.compatibleapps.entities

import com.eygraber.uri.Uri
import io.ktor.http.Url

/**
 * One app that can be launched from the launcher, stored in the CompatibleAppEntity table.
 */
data class CompatibleAppEntity(
    val caeUid: Long,
    val caeUrl: Url,
    val caeIcon: Uri?,
    val caeLastModified: Long,
    val caeEtag: String?,
    val caeLicense: String,
    val caeWebsite: String,
    val caeLearningUnits: String,
    val caeDefaultLaunchUri: String,
    val caeAndroidPackageId: String?,
    val caeAndroidStoreList: String?,
    val caeAndroidSourceCode: String?,
)
