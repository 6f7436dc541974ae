package app.ui

// La durée que couvrent les statistiques.
enum class TimeRange { MONTH }

// Le fil d'actualités affiché d'abord : les annonces officielles.
enum class FeedType { OFFICIAL }

// Le filtre d'une liste d'éléments : tous par défaut.
enum class ItemFilter { ALL }

// Un filtre des statistiques, choisi dans une liste.
interface StatsFilter
