/*
 * A suspend lambda that returns a SchoolService's getCloudUsage result.
 */
package app.ui

import app.campus.SchoolService

internal val runBlock: suspend (SchoolService) -> Any? = { service -> service.getCloudUsage() }
