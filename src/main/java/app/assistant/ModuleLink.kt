package app.assistant

/** Lien vers l'écran d'un module (la route à ouvrir). */
data class ModuleLink(val route: String)
