/*
 * Fetches cloud usage through the given school service and returns the call's result as is.
 */
package app.ui

import app.campus.SchoolService

suspend fun DataLoader(service: SchoolService) = service.getCloudUsage()
