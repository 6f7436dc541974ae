package app.model

import androidx.compose.runtime.mutableIntStateOf
import app.navigation.SessionRepository

/** Choix du fournisseur de Campus AI : "gemini" (en ligne) ou "local" (le modèle téléchargé). */
object AiSettings {
    /** Augmente à chaque changement, pour que les écrans qui la lisent se recomposent. */
    val revision = mutableIntStateOf(0)

    fun provider(repo: SessionRepository): String = repo.prefs.prefs.getString("ai.provider", "gemini") ?: "gemini"

    fun setProvider(repo: SessionRepository, provider: String) {
        repo.prefs.putString2("ai.provider", provider)
        revision.intValue += 1
    }
}
