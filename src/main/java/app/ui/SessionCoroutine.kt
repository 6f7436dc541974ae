/*
 * Private suspending extension that returns the service's grades.
 */
package app.ui

import app.campus.SchoolService

private suspend fun SchoolService.sessionCoroutine() = getGrades()
