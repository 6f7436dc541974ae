/*
 * Wraps one private SharedPreferences file named campus.prefs. Its setters write asynchronously
 * through apply, and its getters fall back to empty values.
 */
package app.campus

import android.content.Context
import android.content.SharedPreferences

/** Les préférences que lit la demande de permission des notifications. */
typealias CampusPreferences = CampusPrefs

class CampusPrefs(context: Context) {
  val prefs: SharedPreferences = context.getSharedPreferences("campus.prefs", Context.MODE_PRIVATE)
  fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
  fun putBoolean2(key: String, value: Boolean) = putBoolean(key, value)
  fun putString2(key: String, value: String) = prefs.edit().putString(key, value).apply()
  /**
   * JSON values live under keys prefixed with "json.", so they never clash with a plain key of the
   * same name. A missing entry reads as an empty string.
   */
  fun getJson(key: String) = prefs.getString("json.$key", "") ?: ""
  fun putJson(key: String, value: String) = putString2("json.$key", value)
  fun getStringSet(key: String) = prefs.getStringSet(key, emptySet()) ?: emptySet()
  fun putStringSet2(key: String, value: Set<String>) = prefs.edit().putStringSet(key, value).apply()
}
