/*
 * Private suspending extension returning the result of getHomeworkByDate.
 */
package app.ui

import app.campus.SchoolService

private suspend fun SchoolService.sessionLoadCoroutine() = getHomeworkByDate()
