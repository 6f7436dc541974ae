/*
 * Suspend loader that reads the query text at call time and passes it to
 * SchoolService.getDocuments.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.campus.SchoolService

class SearchQueryLoader(val query: MutableState<String>) : suspend (SchoolService) -> Any? {
    override suspend fun invoke(service: SchoolService): Any? {
        val value = query.value
        return service.getDocuments(value)
    }
}
