package app.campus

/**
 * Values are held as text; average and min are read through their getters.
 */
data class Period(
  val code: String,
  val name: String,
  val annual: Boolean,
  private val average: String,
  val classAverage: String,
  private val min: String,
  val max: String,
  val disciplines: ArrayList<Discipline>,
) {
  fun getMin() = min
  // Une période n'a pas de numéro dans l'API.
  val id: Int? get() = null
  fun getAverage() = average
}

/** La période choisie, que montrent les statistiques (subjectListContent). */
typealias CampusSettings = Period
