package world.respect.datalayer.db.shared

import com.eygraber.uri.Uri
import io.ktor.http.URLParserException
import io.ktor.http.Url
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Converts the column types that SQLite cannot store directly to and from text. Null gives null
 * both ways.
 */
class SharedConverters {

    fun fromUrl(url: Url?): String? = url?.toString()

    /**
     * Text that cannot be parsed as a URL gives null, as a stored NULL does.
     */
    fun toUrl(text: String?): Url? = text?.let {
        try {
            Url(it)
        } catch (e: URLParserException) {
            null
        }
    }

    fun fromUri(uri: Uri?): String? = uri?.toString()

    fun toUri(text: String?): Uri? = text?.let { Uri.parse(it) }

    /**
     * Stored as a JSON array, so items holding commas or quotes come back whole.
     */
    fun fromStringList(list: List<String>?): String? = list?.let {
        Json.encodeToString(STRING_LIST_SERIALIZER, it)
    }

    fun toStringList(text: String?): List<String>? = text?.let {
        // Text that is not a JSON array of strings throws here. toUrl, by contrast, gives null.
        Json.decodeFromString(STRING_LIST_SERIALIZER, it)
    }

    companion object {
        private val STRING_LIST_SERIALIZER = ListSerializer(String.serializer())
    }
}
