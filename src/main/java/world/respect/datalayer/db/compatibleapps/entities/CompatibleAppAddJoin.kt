package world.respect.datalayer.db.compatibleapps.entities

/**
 * Whether the app with caeUid = appCaeUid has been added to the launcher.
 */
data class CompatibleAppAddJoin(
    val appCaeUid: Long,
    val added: Boolean,
)
