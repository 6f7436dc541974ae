package app.ui

import app.campus.SchoolService

class SearchQueryLoader(val query: O.Z_2<String>) : suspend (SchoolService) -> Any? {
    override suspend fun invoke(service: SchoolService): Any? {
        // The query is read when the loader runs, not when it is created, so the latest text is
        // searched.
        val value = query.value
        return service.getDocuments(value)
    }
}
