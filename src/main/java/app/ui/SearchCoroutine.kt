/*
 * Suspending function that returns getDocuments("") called on the supplied SchoolService.
 */
package app.ui

import app.campus.SchoolService

class SearchCoroutine : suspend (SchoolService) -> Any? {
    override suspend fun invoke(query: SchoolService): Any? {
        return query.getDocuments("")
    }
}
