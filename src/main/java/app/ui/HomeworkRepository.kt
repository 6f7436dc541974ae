/*
 * Keeps the personal homework list in a Compose state that serves as an in-memory copy of JSON
 * stored in preferences under one key. The first read loads and caches that list. Each write sets
 * the state before persisting, so observers see the change at once.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.campus.JsonHelpers
import kotlinx.serialization.builtins.ListSerializer
import app.navigation.SessionRepository
import java.util.UUID

object HomeworkRepository {

    val homeworkState: MutableState<List<DateRecord>?> = mutableStateOf(null)

    @Suppress("UNCHECKED_CAST")
    fun getHomework(app: SessionRepository): List<DateRecord> {
        val stateVal = homeworkState.value as List<DateRecord>?
        if (stateVal != null) return stateVal
        // Any failure while reading or decoding yields an empty list. That list is cached like a
        // real result, so later reads do not retry preferences.
        val list = runCatching {
            val raw = app.prefs.getJson("personalHomework")
            JsonHelpers.json.decodeFromString(ListSerializer(DateRecord.serializer()), raw)
        }.getOrDefault(emptyList())
        homeworkState.value = list
        return list
    }

    fun saveHomework(app: SessionRepository, list: List<DateRecord>) {
        homeworkState.value = list
        val key = "personalHomework"
        app.prefs.putJson(key, JsonHelpers.json.encodeToString(ListSerializer(DateRecord.serializer()), list))
    }

    fun addHomework(app: SessionRepository, homework: DateRecord) {
        val currentHw = getHomework(app)
        var item = homework
        if (item.id.isEmpty()) {
            item = item.copy(id = UUID.randomUUID().toString())
        }
        // Works as an upsert: any entry with the same id is dropped, and the new one is appended
        // at the end.
        val updatedList = currentHw.filter { it.id != item.id } + item
        saveHomework(app, updatedList)
    }
}
