package app.data

/** Une mesure suivie : son identifiant et son libellé. */
class Metric(val id: String, val label: String)

/** L'enregistrement où les valeurs saisies sont gardées, par identifiant de mesure. */
class Record(val values: MutableMap<String, Any?> = mutableMapOf())
