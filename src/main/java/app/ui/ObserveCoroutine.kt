package app.ui

import app.data.GradeSource

/** Lit les notes depuis la source donnée. */
internal val loadGradesCoroutine: suspend (GradeSource) -> Any? = { source -> source.getGrades() }
