package app.ui

import app.campus.JsonHelpers
import app.navigation.SessionRepository
import java.util.UUID

object HomeworkRepository {

    /**
     * null means the list has not been loaded yet; any list, even an empty one, is treated as
     * loaded.
     */
    val homeworkState: O.g0_2 = O.d_2.N(null, O.T_2.f)

    @Suppress("UNCHECKED_CAST")
    fun getHomework(app: SessionRepository): List<DateRecord> {
        val stateVal = homeworkState.value as List<DateRecord>?
        if (stateVal != null) return stateVal
        // Any failure while reading or parsing gives an empty list. That list is cached, so the
        // read is not retried until saveHomework replaces it.
        val list = runCatching {
            val raw = app.prefs.getJson("personalHomework")
            JsonHelpers.json.b(raw, B5.c_2(DateRecord.serializer())) as List<DateRecord>
        }.getOrDefault(emptyList())
        homeworkState.value = list
        return list
    }

    fun saveHomework(app: SessionRepository, list: List<DateRecord>) {
        // Memory is updated before storage, so a failing putJson still leaves the new list in
        // homeworkState.
        homeworkState.value = list
        val key = "personalHomework"
        app.prefs.putJson(key, JsonHelpers.json.d(B5.c_2(DateRecord.serializer()), list))
    }

    fun addHomework(app: SessionRepository, homework: DateRecord) {
        val currentHw = getHomework(app)
        var item = homework
        // An empty id gets a random UUID, so each added item has a non-empty id.
        if (item.id.isEmpty()) {
            item = item.copy(id = UUID.randomUUID().toString())
        }
        // Every entry with the same id is removed, and the new item is appended at the end, so a
        // replace moves it last.
        val updatedList = currentHw.filter { it.id != item.id } + item
        saveHomework(app, updatedList)
    }
}
