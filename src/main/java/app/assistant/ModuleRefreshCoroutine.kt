/*
 * Extension that refreshes a module by returning SchoolService.getHomeworkByDate().
 */
package app.assistant

import app.campus.SchoolService

suspend fun SchoolService.refreshModule() = getHomeworkByDate()
