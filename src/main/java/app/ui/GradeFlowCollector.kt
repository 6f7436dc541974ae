package app.ui

import app.campus.SchoolService

/** Loads the data of the given service. */
val loadSchoolData: suspend (SchoolService) -> Any? = { service -> service.getGrades() }
