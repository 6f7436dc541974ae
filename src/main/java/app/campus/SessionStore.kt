/*
 * Persists the signed-in account in the "campus.session" SharedPreferences, while the tokens are
 * read from SecureStore. saveAccount() takes the account JSON and writes the profile fields and
 * the enabled modules, and the getters read them back with empty-string or false defaults. Modules
 * are stored as one JSON array string, which modules() parses again on every call. hasModule() and
 * moduleParams() both use that parse. prefs and secure are aliases of the two stores.
 */
package app.campus

import android.content.Context
import kotlinx.serialization.json.JsonElement
import java.util.UUID

class SessionStore(val context: Context) {
    val preferences = context.getSharedPreferences("campus.session", Context.MODE_PRIVATE)
    val tokenStore = SecureStore(context)
    val prefs get() = preferences
    val secure get() = tokenStore

    /**
     * Both the stored flag and a non-empty userId are needed.
     */
    val isLoggedIn: Boolean
        get() = preferences.getBoolean("loggedIn", false) && userId.isNotEmpty()

    val isDemo: Boolean
        get() = preferences.getBoolean("demo", false)

    val userId: String
        get() = preferences.getString("userId", "").orEmpty()

    val firstName: String
        get() = preferences.getString("firstName", "").orEmpty()

    val lastName: String
        get() = preferences.getString("lastName", "").orEmpty()

    val className: String
        get() = preferences.getString("className", "").orEmpty()

    val schoolClassId: String
        get() {
            val school = preferences.getString("schoolId", "").orEmpty()
            val classIdentifier = preferences.getInt("classId", 0)
            // Empty unless both ids were saved. For example, school "0391234A" and class 42 give
            // "0391234A-42", and any character other than a letter, digit or hyphen is dropped.
            if (school.isEmpty() || classIdentifier == 0) return ""
            return "$school-$classIdentifier".filter { it.isLetterOrDigit() || it == '-' }
        }

    val token: String?
        get() = tokenStore.get("token")

    val twoFactorToken: String?
        get() = tokenStore.get("twoFA")

    /**
     * The first read creates an upper-case random UUID and saves it, and later reads return the
     * saved value.
     */
    val deviceUuid: String
        get() = preferences.getString("uuid", null) ?: UUID.randomUUID().toString()
            .uppercase()
            .also { preferences.edit().putString("uuid", it).apply() }

    fun hasModule(code: String): Boolean = modules().containsKey(code)

    /**
     * A null or unknown code gives an empty map.
     */
    fun moduleParams(code: String?): Map<String, String> = modules()[code].orEmpty()

    fun module(code: String?): Map<String, String> = moduleParams(code)
    /**
     * Only modules whose "enable" is true are kept. A missing id is stored as "0".
     */
    fun saveAccount(account: JsonElement) {
        val profile = account["profile"]
        val modules = account["modules"].asArray
            .filter { it["enable"].asBoolean(false) }
        preferences.edit()
            .putString("userId", account["id"].asInt(0).toString())
            .putString("firstName", account["prenom"].asString())
            .putString("lastName", account["nom"].asString())
            .putString("className", profile["classe"]["libelle"].asString())
            .putString("schoolName", account["nomEtablissement"].asString().ifEmpty { profile["nomEtablissement"].asString() })
            .putString("accountType", account["typeCompte"].asString("E"))
            .putString("loginId", account["idLogin"].asString())
            .putString("email", account["email"].asString())
            .putString("phone", profile["telPortable"].asString())
            .apply {
                // The class id, school id and photo are written only when present, so a value from
                // an earlier save stays when the new account lacks it.
                profile["classe"]["id"].asInt(0).takeIf { it != 0 }?.let { putInt("classId", it) }
                profile["idEtablissement"].asString().takeIf(String::isNotEmpty)?.let { putString("schoolId", it) }
                profile["photo"].asString().takeIf(String::isNotEmpty)?.let { putString("photoUrl", it) }
                // With no enabled modules, the "modules" key is not touched and the earlier list
                // remains.
                if (modules.isNotEmpty()) putString("modules", modules.joinToString(",", "[", "]"))
            }
            .apply()
    }

    /**
     * Each module maps its code to its params, with every value as a string. A missing params
     * object gives an empty map, and with a duplicate code the later entry wins.
     */
    fun modules(): Map<String, Map<String, String>> =
        parseJson(preferences.getString("modules", "[]").orEmpty()).asArray
            .associate { module -> module["code"].asString() to (module["params"].asObject?.mapValues { it.value.asString() } ?: emptyMap()) }
}
