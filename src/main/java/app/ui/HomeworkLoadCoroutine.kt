/*
 * Suspending function object that returns getHomeworkByDate from its service.
 */
package app.ui

import app.campus.SchoolService

class HomeworkLoadCoroutine : suspend (SchoolService) -> Any? {

    override suspend fun invoke(scope: SchoolService): Any? = scope.getHomeworkByDate()
}
