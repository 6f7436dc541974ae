/*
 * Draws one of three parts of the assistant-access settings, chosen by the integer kind. Kind 1
 * draws a section header, a card and a privacy caption below the card; the card's body is a new
 * instance with kind 0. Kind 0 draws one switch row per AiScope entry, then a fixed row saying the
 * assistant can never write or send. Any other kind draws a refresh button that passes the
 * connector to model.refresh. Switch states and the button's enabled flag are read from
 * connector.getScopes() and connector.isSyncing() at composition time rather than kept in local
 * state.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.campus.AiConnector
import app.campus.AiScope as Scope
import app.campus.CampusModel
import app.subject.AppTextStyles

internal class CampusCardContent2(
    private val kind: Int,
    private val model: CampusModel,
    private val connector: AiConnector,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Rows follow the enum's declaration order. The when below is used as a value, so
                // it must cover every Scope constant: adding a constant means adding an icon and
                // tint here, or the code does not compile.
                Scope.entries.forEach { purpose ->
                    val (icon, tint) = when (purpose) {
                        Scope.GRADES -> Layouts.grade() to Color(0xFF5856D6)
                        Scope.HOMEWORK -> Layouts.homework() to Color(0xFFFF9500)
                        Scope.SCHEDULE -> Layouts.schedule() to Color(0xFF30B0C7)
                        Scope.MESSAGES -> Layouts.chat() to Color(0xFF007AFF)
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        Icon(
                            imageVector = icon,
                            contentDescription = null,
                            tint = tint,
                        )
                        Spacer(Modifier.width(12.dp))
                        // weight(1f) gives the text column the width left over, so the Switch
                        // stays at the row's end however long the description is.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = purpose.label,
                                style = AppTextStyles.title,
                            )
                            Text(
                                text = purpose.description,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = AppTextStyles.caption,
                            )
                        }
                        // The checked value comes from the connector's current scope set on each
                        // composition. A toggle hands the new boolean to a ScreenLambda2 built
                        // with mode 0 for this purpose.
                        Switch(
                            checked = connector.getScopes().contains(purpose),
                            onCheckedChange = {
                                ScreenLambda2(connector, purpose, model, 0)(it)
                            },
                        )
                    }
                }
                // This row has no Switch and is not tied to any Scope entry, so it is shown in
                // every case and cannot be turned on.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        imageVector = Layouts.block(),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(Modifier.width(12.dp))
                    // There is no weight here because nothing follows this column in the row.
                    Column {
                        Text(
                            text = "Écrire ou envoyer des messages",
                            style = AppTextStyles.title,
                        )
                        Text(
                            text = "Jamais : l'assistant ne peut rien envoyer ni modifier à ta place.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = AppTextStyles.caption,
                        )
                    }
                }
            }
            1 -> {
                GradeComponents.SectionHeader(
                    title = "Ce que l'assistant peut lire",
                )
                GradeComponents.CampusCard(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The kind 0 instance draws the scope rows inside the card, using the same
                    // model and connector as this one.
                    CampusCardContent2(0, model, connector)()
                }
                Text(
                    text = "Tes identifiants ÉcoleDirecte ne quittent jamais ton téléphone. " +
                        "Campus envoie seulement un résumé de ces rubriques, mis à jour quand tu ouvres l'app.",
                    modifier = Modifier.padding(start = 4.dp, top = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = AppTextStyles.caption,
                )
            }
            else -> {
                // Refreshing only makes sense when no sync is running and at least one scope is shared
                val enabled = !connector.isSyncing() && connector.getScopes().isNotEmpty()
                // A full-width button with a fixed 52dp height; the label content is delegated to
                // RefreshButtonLabel.
                Button(
                    onClick = { model.refresh(connector) },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    enabled = enabled,
                ) {
                    RefreshButtonLabel(connector)
                }
            }
        }
    }
}
