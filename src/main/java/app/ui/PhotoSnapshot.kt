package app.ui

import app.navigation.CachedValue

/** « Réessayer » d'une carte d'erreur : relance le chargement de [cache]. */
class PhotoSnapshot(val cache: CachedValue, val kind: Int) : () -> Unit {
    override fun invoke() = cache.refresh(true)
}
