/*
 * Renders one of five error cards chosen by kind, each built from the error text held by errorInfo
 * and a retry button. Every branch reads the error with !!, so errorInfo must hold an error
 * whenever this composes, or a NullPointerException is thrown. Each branch wraps errorInfo in a
 * PhotoSnapshot retry action. Kinds 0 and 2 use a fixed title with the error as the body; the
 * others use the error as the title and a fixed connection hint as the body.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CloudOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.navigation.CachedValue
import app.ui.GradeComponents.infoCard

/**
 * kind selects the branch in invoke: 0 to 3 have their own cases, and any other value, negatives
 * included, takes the else case.
 */
class ErrorStateLambda(val errorInfo: CachedValue, val kind: Int) : Composable3 {

    @Composable
    override fun invoke(o: Any?, o1: Any?, o2: Any?) {
        when (kind) {
            0 -> {
                val cloudOffIcon = Icons.Rounded.CloudOff
                val message = errorInfo.getError()!!
                // remember keyed on errorInfo keeps the same retry object across recompositions
                // and builds a new one only when errorInfo changes.
                val onRetry = remember(errorInfo) {
                    PhotoSnapshot(errorInfo, 2)
                }
                infoCard(cloudOffIcon, "Connexion impossible", message, "Réessayer", onRetry)
            }
            1 -> {
                // Kinds 1 to 4 had their own icons, which are missing; CloudOff stands in for them.
                val icon = Icons.Rounded.CloudOff
                val message = errorInfo.getError()!!
                val onRetry = remember(errorInfo) {
                    PhotoSnapshot(errorInfo, 7)
                }
                infoCard(icon, message, "Vérifie ta connexion puis réessaie.", "Réessayer", onRetry)
            }
            2 -> {
                val icon = Icons.Rounded.CloudOff
                val message = errorInfo.getError()!!
                val onRetry = remember(errorInfo) {
                    PhotoSnapshot(errorInfo, 9)
                }
                infoCard(icon, "Messages indisponibles", message, "Réessayer", onRetry)
            }
            3 -> {
                val icon = Icons.Rounded.CloudOff
                val message = errorInfo.getError()!!
                val onRetry = remember(errorInfo) {
                    PhotoSnapshot(errorInfo, 10)
                }
                infoCard(icon, message, "Vérifie ta connexion puis réessaie.", "Réessayer", onRetry)
            }
            else -> {
                val icon = Icons.Rounded.CloudOff
                val message = errorInfo.getError()!!
                val onRetry = remember(errorInfo) {
                    PhotoSnapshot(errorInfo, 12)
                }
                infoCard(icon, message, "Vérifie ta connexion puis réessaie.", "Réessayer", onRetry)
            }
        }
    }
}
