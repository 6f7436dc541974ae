package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.navigation.CachedValue

/**
 * Kind selects the error card. Kinds 0 and 2 use a fixed title with the error text as body. Kinds
 * 1, 3 and any other value use the error text as title with a fixed connection hint.
 */
class ErrorStateLambda(val errorInfo: CachedValue, val kind: Int) : Composable3 {

    @Composable
    override fun invoke(o: Any?, o1: Any?, o2: Any?) {
        when (kind) {
            0 -> {
                var cloudOffIcon: m0.f_2? = O2.a_2.h_3
                // The icon is built once and then kept in the shared cache
                if (cloudOffIcon == null) {
                    // Builder for a 24 by 24 viewport. The path numbers that follow are drawing
                    // data, and changing any of them alters the icon's shape.
                    val builder = m0.e("Rounded.CloudOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = m0.G.a
                    val fill = h0.V_2(h0.v_2.b)
                    val path = A.l0_2.d(24.0f, 15.0f)
                    path.d(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
                    path.c(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
                    path.d(-1.33f, 0.0f, -2.57f, 0.36f, -3.65f, 0.97f)
                    path.h(1.49f, 1.49f)
                    path.c(10.51f, 6.17f, 11.23f, 6.0f, 12.0f, 6.0f)
                    path.d(3.04f, 0.0f, 5.5f, 2.46f, 5.5f, 5.5f)
                    path.m(0.5f)
                    path.e(19.0f)
                    path.d(1.66f, 0.0f, 3.0f, 1.34f, 3.0f, 3.0f)
                    path.d(0.0f, 0.99f, -0.48f, 1.85f, -1.21f, 2.4f)
                    path.h(1.41f, 1.41f)
                    path.d(1.09f, -0.92f, 1.8f, -2.27f, 1.8f, -3.81f)
                    path.b()
                    path.i(3.71f, 4.56f)
                    path.d(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                    path.h(2.06f, 2.06f)
                    path.f(-0.42f)
                    path.d(-3.28f, 0.35f, -5.76f, 3.34f, -5.29f, 6.79f)
                    path.c(0.46f, 17.84f, 3.19f, 20.0f, 6.22f, 20.0f)
                    path.f(11.51f)
                    path.h(1.29f, 1.29f)
                    path.d(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                    path.d(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                    path.g(5.12f, 4.56f)
                    path.d(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                    path.b()
                    path.i(6.0f, 18.0f)
                    path.d(-2.21f, 0.0f, -4.0f, -1.79f, -4.0f, -4.0f)
                    path.k(1.79f, -4.0f, 4.0f, -4.0f)
                    path.f(1.73f)
                    path.h(8.0f, 8.0f)
                    path.e(6.0f)
                    path.b()
                    m0.e.a(builder, path.b, 0, fill)
                    cloudOffIcon = builder.b()
                    // Storing the icon lets later compositions skip the path building.
                    O2.a_2.h_3 = cloudOffIcon
                }
                // Throws if getError() returns null, so this card must only be composed while an
                // error is present.
                val message = errorInfo.getError()!!
                // Kept across recompositions until errorInfo changes. Each kind passes its own
                // number to PhotoSnapshot, so the values must stay distinct per card.
                val onRetry = remember(errorInfo) {
                    PhotoSnapshot(errorInfo, 2)
                }
                infoCard(cloudOffIcon, "Connexion impossible", message, "Réessayer", onRetry)
            }
            1 -> {
                val icon = O2.a_2.S()
                val message = errorInfo.getError()!!
                val onRetry = remember(errorInfo) {
                    PhotoSnapshot(errorInfo, 7)
                }
                infoCard(icon, message, "Vérifie ta connexion puis réessaie.", "Réessayer", onRetry)
            }
            2 -> {
                val icon = Q2.d_2.V()
                val message = errorInfo.getError()!!
                val onRetry = remember(errorInfo) {
                    PhotoSnapshot(errorInfo, 9)
                }
                infoCard(icon, "Messages indisponibles", message, "Réessayer", onRetry)
            }
            3 -> {
                val icon = R4.g_2.r()
                val message = errorInfo.getError()!!
                val onRetry = remember(errorInfo) {
                    PhotoSnapshot(errorInfo, 10)
                }
                infoCard(icon, message, "Vérifie ta connexion puis réessaie.", "Réessayer", onRetry)
            }
            else -> {
                val icon = R4.g_2.r()
                val message = errorInfo.getError()!!
                val onRetry = remember(errorInfo) {
                    PhotoSnapshot(errorInfo, 12)
                }
                infoCard(icon, message, "Vérifie ta connexion puis réessaie.", "Réessayer", onRetry)
            }
        }
    }
}
