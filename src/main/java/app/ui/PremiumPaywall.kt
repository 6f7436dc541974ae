/*
 * Shows the Campus Premium subscription offer with RevenueCat: perks, a free/premium comparison,
 * one card per plan, the purchase button and the restore link. When the page opens, it clears any
 * earlier PremiumManager message and asks RevenueCat for its offerings once. The chosen plan is
 * one remembered state that starts at YEARLY; plan cards write to it, and purchaseSection reads
 * it. Prices come from PurchaseHelper.findPackage for each plan, so until a package is found the
 * cards show "—" and the button reads plain "S'abonner". The purchase area picks between three
 * views from PremiumManager: active premium status, the loading spinner, or the buy button.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Calculate
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Insights
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import C5.o_2
import C5.p_2
import app.campus.PremiumManager
import app.campus.PremiumPlan
import app.campus.PurchaseHelper
import app.purchase.PurchaseCallback
import app.serial.DispatchLambda
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith

// Écran Campus Premium : la page d'offre, fermée par le retour.
@Composable
fun premiumScreen(onBack: () -> Unit) {
    // Only passes the back action on as the paywall's close action.
    PremiumPaywall.paywall(onBack)
}

object PremiumPaywall {
    // Ce que Premium ouvre : les portes du simulateur, des statistiques et du coach.
    private val perks = listOf(
        Perk("Simulateur de notes", "Vois ce qu'une prochaine note changerait à ta moyenne.", Icons.Rounded.Calculate, Color(0xFF3B82F6)),
        Perk("Statistiques", "Ta progression et ta place dans la classe, matière par matière.", Icons.Rounded.Insights, Color(0xFF10B981)),
        Perk("Coach Campus AI", "Pose tes questions sur tes notes, tes devoirs et ton planning.", Icons.Rounded.AutoAwesome, Color(0xFF8B5CF6)),
    )

    /** Page d'offre : avantages, comparaison, formules, achat et restauration ; [onClose] la ferme. */
    @Composable
    fun paywall(onClose: () -> Unit) {
        val colors = LocalAppColors.current
        // The state is remembered without a key, so each new opening of the page starts again on
        // the yearly plan.
        val selected = remember { mutableStateOf(PremiumPlan.YEARLY) }
        // Offres de RevenueCat, chargées à l'ouverture ; le message d'un écran précédent est effacé.
        LaunchedEffect(Unit) {
            // The effect is keyed on Unit, so it runs once each time the page enters composition
            // and not on recompositions.
            PremiumManager.showMessage(null)
            // The callbacks are cast without a check to the types getOfferingsWith expects, and
            // the annotation only silences the compiler warning.
            @Suppress("UNCHECKED_CAST")
            Purchases.sharedInstance.getOfferingsWith(
                onError = o_2(20) as (PurchasesError) -> Unit,
                onSuccess = o_2(21) as (Offerings) -> Unit,
            )
        }
        // statusBarsPadding keeps the close button below the status bar; the whole page sits on
        // the theme background.
        Column(Modifier.fillMaxSize().background(colors.background).statusBarsPadding()) {
            // La croix reste en haut pendant le défilement.
            IconButton(onClick = onClose) {
                Icon(Icons.Rounded.Close, contentDescription = "Fermer", tint = colors.text)
            }
            // Only this inner column scrolls, and it uses the shared horizontal screen padding.
            Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = ScreenHorizontalPadding)) {
                Text("Campus Premium", style = AppTextStyles.headline, color = colors.text)
                Text("Tout Campus, sans limite.", style = AppTextStyles.body, color = colors.secondaryText)
                Spacer(Modifier.height(16.dp))
                // Perks appear in the order of the list above: simulator, statistics, then coach.
                perks.forEach { perkRow(it) }
                Spacer(Modifier.height(16.dp))
                comparisonTable()
                Spacer(Modifier.height(16.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // There is one card per PremiumPlan entry, and weight(1f) on each Box gives
                    // every card the same width.
                    PremiumPlan.entries.forEach { plan ->
                        Box(Modifier.weight(1f)) {
                            // A card counts as selected when its plan equals the state; its click
                            // goes through DispatchLambda with the plan and the selected state.
                            PlanCards.planCard(plan, selected.value == plan, colors.accent, DispatchLambda(19, plan, selected)::invoke)
                        }
                    }
                }
                Spacer(Modifier.height(16.dp))
                // Reading selected.value here makes the purchase section recompose whenever
                // another plan is chosen.
                purchaseSection(selected.value, Modifier.fillMaxWidth())
                linkButton("Restaurer mes achats") {
                    // The flag is true only while the call below runs on this thread and is reset
                    // right after, so anything that reads it later sees false.
                    PremiumManager.restoreRequested = true
                    p_2(29).invoke()
                    PremiumManager.restoreRequested = false
                }
                Spacer(Modifier.height(24.dp))
            }
        }
    }

    @Composable
    private fun perkRow(perk: Perk) {
        // The colors are read from the composition local on each call, so a change of theme
        // reaches every row.
        val colors = LocalAppColors.current
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(perk.tint.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(perk.icon, contentDescription = null, tint = perk.tint, modifier = Modifier.size(20.dp))
            }
            Spacer(Modifier.width(12.dp))
            Column {
                Text(perk.title, style = AppTextStyles.titleSmall, color = colors.text)
                Text(perk.detail, style = AppTextStyles.caption, color = colors.secondaryText)
            }
        }
    }

    /** Tableau Gratuit / Premium, une ligne par fonction. */
    @Composable
    fun comparisonTable() {
        val colors = LocalAppColors.current
        // The Boolean says whether the free tier has the feature; the Premium column marks every
        // row.
        val rows = listOf(
            "Notes, devoirs et emploi du temps" to true,
            "Messagerie et documents" to true,
            "Simulateur de notes" to false,
            "Statistiques" to false,
            "Coach Campus AI" to false,
        )
        // cardStyle is applied before padding, so the card surface includes the 14 dp inner
        // margin.
        Column(Modifier.fillMaxWidth().cardStyle().padding(14.dp)) {
            Row {
                Spacer(Modifier.weight(1f))
                // Both column headers are fixed at 64 dp, matching the cells below, so the marks
                // line up under them.
                Text("Gratuit", Modifier.width(64.dp), style = AppTextStyles.caption, color = colors.secondaryText, textAlign = TextAlign.Center)
                Text("Premium", Modifier.width(64.dp), style = AppTextStyles.caption, color = colors.accent, textAlign = TextAlign.Center)
            }
            rows.forEach { (feature, free) ->
                Row(Modifier.padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(feature, Modifier.weight(1f), style = AppTextStyles.bodyMedium, color = colors.text)
                    // A false value shows "—" in the free column.
                    Text(if (free) "✓" else "—", Modifier.width(64.dp), color = colors.secondaryText, textAlign = TextAlign.Center)
                    Text("✓", Modifier.width(64.dp), color = colors.accent, textAlign = TextAlign.Center)
                }
            }
        }
    }

    /**
     * Achat de la formule [plan] ; Premium actif, le statut à la place. Le message du dernier achat
     * ou de la dernière restauration s'affiche dessous.
     */
    @Composable
    fun purchaseSection(plan: PremiumPlan, modifier: Modifier) {
        val colors = LocalAppColors.current
        val context = LocalContext.current
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            // The checks go in order, so an active subscription hides the spinner and the button
            // even while loading is true.
            if (PremiumManager.isPremium()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Rounded.CheckCircle, contentDescription = null, tint = colors.accent)
                    Spacer(Modifier.width(8.dp))
                    Text("Campus Premium — Actif", style = AppTextStyles.titleMedium, color = colors.text)
                }
            } else if (PremiumManager.loading.value) {
                CircularProgressIndicator(color = colors.accent)
            } else {
                // The price is null when there is no package, product or price for the plan; the
                // label then drops the price and period.
                val price = PurchaseHelper.findPackage(plan)?.product?.price?.formatted
                Button(
                    onClick = DispatchLambda(20, context, plan)::invoke,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colors.accent, contentColor = colors.onAccent),
                ) {
                    // For example, a formatted price of "4,99 €" gives "S'abonner — 4,99 € "
                    // followed by plan.period.
                    Text(if (price != null) "S'abonner — $price ${plan.period}" else "S'abonner", fontWeight = FontWeight.SemiBold)
                }
            }
            // The message is shown under whichever view is active, until showMessage(null) clears
            // it on the next opening.
            PremiumManager.message?.let {
                Spacer(Modifier.height(8.dp))
                Text(it, style = AppTextStyles.bodyMedium, color = colors.secondaryText, textAlign = TextAlign.Center)
            }
        }
    }

    /** Lien discret sous l'achat (« Restaurer mes achats »). */
    @Composable
    fun linkButton(text: String, onClick: () -> Unit) {
        // The button fills the width, so the link is centred under the purchase button.
        TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Text(text, style = AppTextStyles.bodyMedium, color = LocalAppColors.current.secondaryText)
        }
    }
}

object PlanCards {
    /** Carte d'une formule : nom et prix de l'offre courante ; la formule choisie est teintée de [accent]. */
    @Composable
    fun planCard(plan: PremiumPlan, selected: Boolean, accent: Color, onClick: () -> Unit) {
        val colors = LocalAppColors.current
        // The card shows "—" until the offerings hold a package with a price for this plan.
        val price = PurchaseHelper.findPackage(plan)?.product?.price?.formatted ?: "—"
        // clip comes before background so the tint follows the rounded corners, and clickable
        // comes before padding so the whole card, margins included, responds to a touch.
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
                .background(if (selected) accent.copy(alpha = 0.12f) else colors.card)
                .clickable(onClick = onClick).padding(14.dp),
        ) {
            // The selected card shows its title in the accent color; the price and period keep the
            // normal colors.
            Text(plan.title, style = AppTextStyles.titleSmall, color = if (selected) accent else colors.text)
            Text(price, style = AppTextStyles.titleLarge, color = colors.text)
            Text(plan.period, style = AppTextStyles.caption, color = colors.secondaryText)
        }
    }
}
