/*
 * Extension that loads a module by returning SchoolService.getGrades().
 */
package app.assistant

import app.campus.SchoolService

suspend fun SchoolService.loadModule() = getGrades()
