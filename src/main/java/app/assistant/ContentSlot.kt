/*
 * Renders one of 22 fixed pieces of UI content, picked by the constructor index, as a
 * three-argument lambda that callers invoke with a layout scope, the Composer and a changed-flags
 * number. On each call the chosen branch casts its arguments to the types it expects. It then
 * checks the changed flags together with composer.skipping to decide whether to skip the group or
 * emit its content. The content is text, info cards, setting rows, spacers or the provider
 * section. Slot 8 also emits its own layout node that wraps a title and the provider section, and
 * the companion object holds one shared instance per index.
 */
package app.assistant

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.glyphs.SessionIcon
import app.icons.StarIcon
import app.layout.RowMeasure
import app.layout.Spacing
import app.material.AppTheme
import app.material.TextComposable
import app.material.ThemeLocals
import app.modifiers.AlignmentPresets
import app.modifiers.ModifierMaterializer
import app.node.ComposeNodeKeys
import app.runtime.ComposeSetter
import app.symbols.MessageIcons
import app.subject.AppTextStyles
import app.ui.GradeComponents

// Composable slot bodies; [index] selects which slot this instance renders.
// Every slot skips its content when the composer reports nothing has changed.
class ContentSlot(val index: Int) : (Any?, Any?, Any?) -> Any {
    /**
     * Runs the slot chosen by index, so the same arguments produce different UI depending on which
     * instance is called. The caller must pass a scope of the type the branch casts to
     * (LazyItemScope, RowScope or ColumnScope), a Composer and a Number; any other type throws
     * ClassCastException.
     */
    @OptIn(InternalComposeApi::class)
    override operator fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        // Indexes 0 to 20 have their own branches. Index 21, and any other value such as a
        // negative one, falls through to the else branch and shows the shared-files card.
        when (index) {
            0 -> {
                // This cast fixes the scope type the caller must supply for this slot: here it
                // must be a lazy list item.
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                // The flags can arrive as any Number and are narrowed to Int before the bit test.
                val changed = (changedArg as Number).toInt()
                // Both infix operators have the same precedence, so this reads as (changed and
                // 0x11) xor 0x10 and is zero only when the masked bits equal exactly 0x10. For
                // example, changed = 0x10 gives 0x10 xor 0x10 = 0, so the skip is allowed. changed
                // = 0x11 gives 0x01 and changed = 0 gives 0x10, so both force rendering. Skipping
                // also needs composer.skipping to be true.
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    // When skipping, the composer is moved past this group's recorded content, so
                    // what was emitted last time stays in place unchanged.
                    composer.skipToGroupEnd()
                } else {
                    // Shows the empty-state card for when no session content has been published in
                    // the period. The trailing numbers are passed through to infoCard unchanged,
                    // as the other infoCard slots do.
                    GradeComponents.infoCard(SessionIcon.image(), "Aucun contenu de séance", "Aucun contenu n'a été publié pendant cette période.", null, null, composer, 0x1b0, 0x18)
                }
            }

            1 -> {
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // A setting row used as a label asking the user to choose a subject.
                    GradeComponents.settingRow("Choisis une matière", null, null, null, composer, 6, 14)
                }
            }

            2 -> {
                val scope = scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // A plain label for the close action; the caller supplies the button around
                    // it, which is why this slot takes a RowScope.
                    TextComposable("Fermer", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
                }
            }

            3 -> {
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // Emits the provider section alone, without the title and layout node that
                    // slot 8 adds around the same call.
                    ProviderSection(0, composer)
                }
            }

            4 -> {
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    GradeComponents.settingRow("Modèles d'intelligence artificielle", null, null, null, composer, 6, 14)
                }
            }

            5 -> {
                val scope = scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    TextComposable("Utiliser", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
                }
            }

            6 -> {
                val scope = scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    TextComposable("Télécharger", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
                }
            }

            7 -> {
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val style = AppTextStyles.caption
                    // Reads the current theme from the composition locals, so the muted text
                    // colour follows whichever AppTheme is provided above this slot.
                    val color = (composer.consume(ThemeLocals.appTheme) as AppTheme).mutedText
                    // Unlike the other text slots, this one passes a padding modifier, a colour
                    // and a style, and so uses different flag arguments from the shared 6, 0,
                    // 0x1fffe pattern.
                    TextComposable("Les modèles téléchargés restent sur cet appareil et fonctionnent hors ligne. Utilise le Wi-Fi pour les télécharger.", Modifier.padding(horizontal = 4.dp), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 54, 1572864, 0xfff8)
                }
            }

            8 -> {
                val scope = scope as ColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // Layout node holding the picker title and the provider list.
                    val modifier = Modifier.padding(horizontal = 20.dp).padding(bottom = 30.dp)
                    // The measure policy spaces children 8 apart and aligns them with the column
                    // preset, and it is built before the node so the setter below can attach it.
                    val measurePolicy = RowMeasure.policy(Spacing.spacedBy(8), AlignmentPresets.columnHorizontal, composer, 6)
                    // The compound key hash, the local map and the materialized modifier are all
                    // taken before startReusableNode, while the composer is still positioned at
                    // this group.
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = ComposeNodeKeys.factory
                    // The node work must happen in this order: start the node, then create or
                    // reuse it, then apply the setters, then emit the children, then end the node.
                    // Setters applied before the node exists, or a missing endNode, would leave
                    // the composer out of balance.
                    composer.startReusableNode()
                    // On first composition a new node is built from the factory. On recomposition
                    // the existing node at this position is reused instead.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy and the local map are written on every pass, and the
                    // setter helper decides how each value is applied to the node.
                    ComposeSetter.set(composer, ComposeNodeKeys.measurePolicy, measurePolicy)
                    ComposeSetter.set(composer, ComposeNodeKeys.localMap, localMap)
                    val setKeyHash = ComposeNodeKeys.keyHash
                    // The key hash is re-applied only on insertion or when it differs from the
                    // remembered value, so an unchanged hash costs no node update on
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    // The modifier is set last, after the key hash, from the value materialized
                    // against the current composer.
                    ComposeSetter.set(composer, ComposeNodeKeys.modifier, materialized)
                    // The title and the provider section are emitted between startReusableNode and
                    // endNode, which makes them children of this node and places them in the
                    // spaced column.
                    TextComposable("Choisir l'IA", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTextStyles.title, composer, 6, 1572864, 0xfffe)
                    ProviderSection(0, composer)
                    // Closes the node opened by startReusableNode; every path through this branch
                    // reaches it exactly once.
                    composer.endNode()
                }
            }

            9 -> {
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    GradeComponents.settingRow("Tes outils", null, null, null, composer, 6, 14)
                }
            }

            10 -> {
                val scope = scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    TextComposable("Modifier mes coordonnées", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
                }
            }

            11 -> {
                val scope = scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    TextComposable("Enregistrer", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
                }
            }

            12 -> {
                val scope = scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    TextComposable("Annuler", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
                }
            }

            13 -> {
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // The same infoCard call as slot 0, with a different icon and text, for when
                    // the school's service returned no information.
                    GradeComponents.infoCard(StarIcon.image(), "Aucune information", "ÉcoleDirecte n'a renvoyé aucune information pour ton établissement.", null, null, composer, 0x1b0, 0x18)
                }
            }

            14 -> {
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    GradeComponents.settingRow("Activé par ton établissement", null, null, null, composer, 6, 14)
                }
            }

            15 -> {
                val scope = scope as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    TextComposable("Répondre sur ÉcoleDirecte", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1fffe)
                }
            }

            16 -> {
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // Slots 16, 18, 19 and 20 make the same sizeLarge call with the same
                    // arguments, so they render identical content under different companion names.
                    GradeComponents.sizeLarge(100, null, null, 22, composer, 3078, 6)
                }
            }

            17 -> {
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // The empty description string is passed through unchanged, so this card shows
                    // only its icon and title text.
                    GradeComponents.infoCard(MessageIcons.welcome(), "Aucun message d'accueil", "", null, null, composer, 0x1b0, 0x18)
                }
            }

            18 -> {
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    GradeComponents.sizeLarge(100, null, null, 22, composer, 3078, 6)
                }
            }

            19 -> {
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    GradeComponents.sizeLarge(100, null, null, 22, composer, 3078, 6)
                }
            }

            20 -> {
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    GradeComponents.sizeLarge(100, null, null, 22, composer, 3078, 6)
                }
            }

            else -> {
                // The else branch also expects a lazy list item scope, so any index that reaches
                // it must be called from a lazy list.
                val scope = scope as LazyItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if (((changed) and 0x11 xor 0x10) == 0 &&
                    composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // Like slot 17, this card has an empty description and only announces that
                    // there are no shared files.
                    GradeComponents.infoCard(MessageIcons.sharedFiles(), "Aucun fichier partagé", "", null, null, composer, 0x1b0, 0x18)
                }
            }
        }
        // Unit is returned to satisfy the Any return type, because every branch works only through
        // the composer's side effects.
        return Unit
    }

    /**
     * Each instance is created once and shared, and its index matches a when branch above. Reusing
     * these objects gives callers the same lambda instance on every recomposition instead of a new
     * one.
     */
    companion object {
        val emptySessionContent = ContentSlot(0)

        val subjectPrompt = ContentSlot(1)

        val closeButton = ContentSlot(2)

        val spacer = ContentSlot(3)

        val aiModelsHeader = ContentSlot(4)

        val useButton = ContentSlot(5)

        val downloadButton = ContentSlot(6)

        val offlineInfo = ContentSlot(7)

        /**
         * The only slot that builds its own layout node: the title plus the provider list inside a
         * padded, spaced column, for use in a ColumnScope.
         */
        val aiPickerSheet = ContentSlot(8)

        val toolsHeader = ContentSlot(9)

        val editProfileButton = ContentSlot(10)

        val saveButton = ContentSlot(11)

        val cancelButton = ContentSlot(12)

        val noInformation = ContentSlot(13)

        val schoolActivatedHeader = ContentSlot(14)

        val replyButton = ContentSlot(15)

        /**
         * Renders the same content as listSpacer, footerSpacer and bottomSpacer. Changing one of
         * those branches leaves the others untouched.
         */
        val sectionSpacer = ContentSlot(16)

        val welcomeMessageEmpty = ContentSlot(17)

        val listSpacer = ContentSlot(18)

        val footerSpacer = ContentSlot(19)

        val bottomSpacer = ContentSlot(20)

        /**
         * Index 21 has no explicit branch and is served by the else case.
         */
        val noSharedFiles = ContentSlot(21)
    }
}
