package app.effects

import androidx.compose.runtime.DisposableEffectResult

/** Fin d'un effet qui n'a rien à défaire (TextLambda2, kind 28). */
class EmptyDisposable : DisposableEffectResult {
    override fun dispose() {}
}
