/*
 * Returns the account data that SchoolDataParser fetches for the service.
 */
package app.assistant

import app.campus.SchoolService
import app.school.api.SchoolDataParser

suspend fun syncCoroutine(service: SchoolService) = SchoolDataParser.fetchAccountData(service)
