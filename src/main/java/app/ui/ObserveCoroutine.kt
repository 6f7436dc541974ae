package app.ui

import app.campus.SchoolService

/** Lit les notes depuis la source donnée. */
internal val loadGradesCoroutine: suspend (SchoolService) -> Any? = { source -> source.getGrades() }
