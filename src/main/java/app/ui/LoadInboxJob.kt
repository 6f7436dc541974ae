/*
 * Fetches homework by date and turns any thrown exception into a failed Result.
 */
package app.ui

import app.campus.Homework
import app.campus.SchoolService

suspend fun LoadInboxJob(service: SchoolService): Result<List<Homework>> = runCatching { service.getHomeworkByDate() }
