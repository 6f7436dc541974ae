/*
 * Groups a subject with a value, its maximum and a coefficient.
 */
package app.ui

data class PlannerPreset(val subject: String, val value: Float, val outOf: Float, val coef: Float)
