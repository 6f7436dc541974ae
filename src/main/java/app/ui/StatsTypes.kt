package app.ui

// La durée que couvrent les statistiques.
enum class TimeRange { MONTH }

// Un filtre des statistiques, choisi dans une liste.
interface StatsFilter
