/*
 * Fetches one module's data for the signed-in user and parses the response into the module's
 * sections. An ApiException whose message contains "aucun" becomes an empty list, and any other
 * ApiException is rethrown.
 */
package app.assistant

import app.campus.ApiException
import app.campus.SchoolService
import app.navigation.SessionRepository
import app.school.api.SchoolDataParser

suspend fun generateSheetCoroutine(school: SchoolService, module: StudentModule, viewModel: SessionRepository): Any? {
    try {
        val urlBuilder = module.path
        val userStore = viewModel.authStore
        val classStore = viewModel.authStore
        // The user id goes into both the path and the body, and the class id comes from
        // preferences, falling back to 0 when none is stored.
        return SchoolDataParser.sendRequest(school, urlBuilder.invoke(userStore.userId, classStore.preferences.getInt("classId", 0)), module.verbe, module.body.invoke(classStore.userId))
            .let { SchoolDataParser.parseResponse(it, module.sections) }
    } catch (e: ApiException) {
        if (!(e.message ?: "").contains("aucun", ignoreCase = true)) throw e
        return emptyList<Any>()
    }
}
