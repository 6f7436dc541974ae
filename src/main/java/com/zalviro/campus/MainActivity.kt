package com.zalviro.campus

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import app.campus.PurchaseUpdateListener
import app.navigation.AppViewModel
import app.navigation.RootContent
import app.navigation.startup
import app.navigation.restoreSession
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import kotlinx.coroutines.launch

/**
 * A tab sent through the intent is only read here; a notification tap supplies "messages", a
 * normal launch supplies none.
 */
class MainActivity : ComponentActivity() {
    val viewModel by viewModels<AppViewModel>()

    // Tab à ouvrir au prochain rendu, provenant d'un tap sur notification.
    // Mutablestate pour être mis à jour même quand l'activité est déjà vivante.
    val selectedTab = mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // RevenueCat, configuré au démarrage (clé publique du SDK en réglage) : le statut Premium
        // suit chaque mise à jour des infos client.
        if (!Purchases.isConfigured) {
            Purchases.configure(PurchasesConfiguration.Builder(applicationContext, System.getProperty("campus.revenuecat.key", "")).build())
        }
        Purchases.sharedInstance.updatedCustomerInfoListener = PurchaseUpdateListener()
        enableEdgeToEdge()
        val state = viewModel.state
        // Lire le tab depuis l'intent de lancement (cold start first launch)
        selectedTab.value = intent?.getStringExtra("tab")

        setContent {
            // selectedTab.value is read inside the composition, so a new value set by onNewIntent
            // recomposes RootContent with that tab.
            RootContent(state, this)
        }
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // onNewIntent appelé si l’activité était déjà vivante au moment du tap sur notification
        selectedTab.value = intent.getStringExtra("tab")
    }

    /**
     * This runs on every return to the foreground, not only on first launch.
     */
    override fun onResume() {
        super.onResume()
        viewModel.state.scope.launch {
            viewModel.state.restoreSession()
        }
        viewModel.state.viewModel.refresh()
        viewModel.state.scope.launch { startup() }
    }

    // The status bar icons follow the app's own light or dark theme, not the system's.
    fun applySystemBarStyle(dark: Boolean) {
        val style = if (dark) SystemBarStyle.dark(android.graphics.Color.TRANSPARENT) else SystemBarStyle.light(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT)
        enableEdgeToEdge(style, style)
    }
}
