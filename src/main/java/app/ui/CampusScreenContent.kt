/*
 * Renders a fixed set of small pieces of Compose UI: button labels, instruction card text, list
 * section headers, empty-state blocks and a slider thumb. Each instance is built with an index,
 * and `invoke` switches on that index to pick which body it draws into the composer. Every body
 * first casts its three untyped arguments, then either skips its group or emits its content, and
 * always returns Unit. The companion holds one shared instance for each body, so callers pass
 * these objects where a three-argument composable lambda is expected.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import iconpack.ActionIcons
import icons.EmptyIcons
import layout.Spacers
import theme.CampusType

// Composable lambda bodies selected by index; p1 is the receiver scope, p2 the composer, p3 the change flags.
class CampusScreenContent(val index: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * Picks a body from `index`, which is fixed at construction. The only state read here is that
     * index plus whatever the composer supplies, so one instance can be invoked any number of
     * times. A wrong argument type fails the casts below with a ClassCastException before anything
     * is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Indexes 0 to 28 have their own branches. Index 29 and any other value, negative ones
        // included, fall to the final `else` branch.
        when (index) {
            0 -> {
                // The scope is cast only to check its type. Nothing in this body uses it, so a
                // caller that supplies a different scope fails here instead of rendering.
                p1 as RowScope
                val composer = p2 as Composer
                // A null or non-numeric third argument throws at this cast, so callers must always
                // pass the flags as a Number.
                val flags = (p3 as Number).toInt()
                // Skips only when bit 0x10 is set, bit 0x01 is clear and the composer reports
                // skipping. For example, flags 16 give 16 and 0x11 = 16, so the group may be
                // skipped. Flags 17 give 17 and flags 0 give 0, so both render. Every branch below
                // repeats this same test.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon, a 6 dp gap and the label are emitted in this order. Inside a
                    // RowScope they lay out left to right.
                    Icon(ActionIcons.share(), null, null, 0L, composer, 48, 12)
                    Spacers.spacer(composer, Modifier.width(6.dp))
                    Text("Partager", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
                // Every branch ends in an explicit return, so `invoke` never falls through past
                // the `when`.
                return Unit
            }
            1 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Configurer", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
                return Unit
            }
            2 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Plus tard", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
                return Unit
            }
            3 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only the title gets the card title style. It keeps the default colour, shown
                    // by the 0L colour argument.
                    Text("Le plus simple : colle ton lien dans une conversation", null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, CampusType.cardTitle, composer, 6, 1572864, 65534)
                    val bodyStyle: TextStyle = CampusType.body
                    // The body colour is read from the current colour scheme through the composer,
                    // not fixed. It therefore follows whatever theme surrounds this content at
                    // composition time.
                    Text("Gratuit, sans réglage : colle le lien dans Claude ou ChatGPT et pose ta question juste après (« Qu'est-ce que j'ai à faire pour demain ? »). L'assistant doit pouvoir ouvrir les liens ; recolle-le dans chaque nouvelle conversation.",
                        null, composer.consume(LocalColorScheme).onSurfaceVariant, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, bodyStyle, composer, 6, 1572864, 65530)
                }
                return Unit
            }
            4 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Both titles in this card share this one style value, so they stay consistent
                    // with each other.
                    val titleStyle: TextStyle = CampusType.cardTitle
                    Text("Dans Claude", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, titleStyle, composer, 6, 1572864, 65534)
                    val bodyStyle: TextStyle = CampusType.body
                    // Branch 4 reads the composition local once and consumes it twice, once for
                    // each body paragraph. Both paragraphs resolve to the same onSurfaceVariant
                    // colour.
                    val colorSchemeLocal = LocalColorScheme
                    Text("Sur claude.ai : ton nom › Paramètres › Connecteurs › Ajouter un connecteur personnalisé. Nom : Campus. Adresse : colle ton lien, puis Ajouter. Selon ton offre, l'option peut ne pas être proposée.",
                        null, composer.consume(colorSchemeLocal).onSurfaceVariant, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, bodyStyle, composer, 6, 1572864, 65530)
                    // This 12 dp gap separates the first title and paragraph pair from the second.
                    // Without it the second title would sit directly under the first paragraph.
                    CampusComponents.VerticalSpacer(12, composer, 6)
                    Text("Dans ChatGPT", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, titleStyle, composer, 6, 1572864, 65534)
                    Text("Sur chatgpt.com (offre payante) : ton nom › Paramètres › Applications › Paramètres avancés › active le Mode développeur, puis Créer. Nom : Campus. URL : colle ton lien. Authentification : aucune.",
                        null, composer.consume(colorSchemeLocal).onSurfaceVariant, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, bodyStyle, composer, 6, 1572864, 65530)
                }
                return Unit
            }
            5 -> {
                // Branch 5 is a lazy-list item. It composes two section titles, each followed by a
                // full-width card, with a 12 dp spacer between the two groups.
                p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    CampusComponents.SectionTitle("Utiliser Campus avec ton assistant", null, null, null, composer, 6, 14)
                    // The card's inner content comes from `AssistantSingletons.linkCard`. This
                    // body supplies only the width modifier and the placement.
                    CampusComponents.CampusCard(Modifier.fillMaxWidth(1.0f), null, 0.0f, 0.0f, AssistantSingletons.linkCard, composer, 24582)
                    CampusComponents.VerticalSpacer(12, composer, 6)
                    CampusComponents.SectionTitle("Ou en connecteur (option avancée, sur ordinateur)", null, null, null, composer, 6, 14)
                    // The second card mirrors the first call, differing only in its content object
                    // from `AssistantSingletons`.
                    CampusComponents.CampusCard(Modifier.fillMaxWidth(1.0f), null, 0.0f, 0.0f, AssistantSingletons.connectorCard, composer, 24582)
                }
                return Unit
            }
            6 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike the other labels, this one passes an explicit colour instead of 0L.
                    // Branch 7 is identical, so both instances draw the same label in the same
                    // colour.
                    Text("Couper l'accès", null, Color(4294916912L), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
                }
                return Unit
            }
            7 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This duplicates branch 6 exactly. A change to either label or colour has to
                    // be made in both branches to keep them matching.
                    Text("Couper l'accès", null, Color(4294916912L), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
                }
                return Unit
            }
            8 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The "Annuler" label appears in branches 8, 11, 15, 20, 24, 27 and `else`.
                    // Each is a separate index, so changing one leaves the others as they are.
                    Text("Annuler", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
                return Unit
            }
            9 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branches 9 and 10 differ only in the title string passed to the shared
                    // section title component.
                    CampusComponents.SectionTitle("Dossiers", null, null, null, composer, 6, 14)
                }
                return Unit
            }
            10 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    CampusComponents.SectionTitle("Fichiers", null, null, null, composer, 6, 14)
                }
                return Unit
            }
            11 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Annuler", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
                return Unit
            }
            12 -> {
                // The slider state is cast but not read. The thumb looks the same at every slider
                // position.
                p1 as SliderState
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The thumb is a fixed 28 dp square before the circular shape is applied.
                    val thumbModifier = Modifier.size(28.dp)
                    val shape: RoundedCornerShape = CircleShape
                    // The modifier order matters here. Clipping to the circle comes before the
                    // white background, so the fill is painted inside the circular outline rather
                    // than across the whole 28 dp square.
                    Box(thumbModifier.shadow(3.dp, shape).clip(shape).background(Color.White, RectangleShape),
                        composer, 0)
                }
                return Unit
            }
            13 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Réessayer", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            14 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070)
                }
                return Unit
            }
            15 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Annuler", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
                return Unit
            }
            16 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Box layout node around the empty state
                    val modifier = Modifier.padding(horizontal = CampusComponents.horizontalPadding)
                    // The child is aligned to the top start, and the `false` argument is passed
                    // through as the box's second setting.
                    val measurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // The key hash, the locals and the materialized modifier are all read from the
                    // composer before the node group opens with `startReusableNode`.
                    val keyHash = composer.compoundKeyHash
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    // Opens a node group that must be closed by the `endNode` call further down. A
                    // branch that returned early between the two calls would leave the group
                    // unbalanced.
                    composer.startReusableNode()
                    // On first insertion a new layout node is built from the factory. On
                    // recomposition the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy and the resolved locals are pushed to the node through
                    // `Updater.set`.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The remembered slot caches the last key hash. The setter is applied only on
                    // insertion or when the hash has changed, so an unchanged hash costs no
                    // update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    // The modifier is set after the measure policy, locals and key hash. The empty
                    // state emitted next becomes this node's child.
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Shows the grades icon, a title and a message. The two nulls leave the
                    // component's remaining parameters at their defaults.
                    CampusComponents.EmptyState(EmptyIcons.grades(), "Pas encore de notes",
                        "Tes notes apparaîtront ici dès qu'un professeur en publiera.", null, null,
                        composer, 432, 24)
                    // Closes the node opened by `startReusableNode`, after the child content has
                    // been emitted inside it.
                    composer.endNode()
                }
                return Unit
            }
            17 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val bodyStyle: TextStyle = CampusType.body
                    // Branches 17 and 18 share this pattern: one body-styled line in the theme's
                    // onSurfaceVariant colour, differing only in the text.
                    Text("Les dernières évaluations apparaîtront ici.", null,
                        composer.consume(LocalColorScheme).onSurfaceVariant, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, bodyStyle, composer, 6, 1572864, 65530)
                }
                return Unit
            }
            18 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val bodyStyle: TextStyle = CampusType.body
                    Text("Aucune note pour cette période.", null, composer.consume(LocalColorScheme).onSurfaceVariant, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 6, 1572864, 65530)
                }
                return Unit
            }
            19 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Padding comes before the full-width fill, so the card fills the width left
                    // after the horizontal padding rather than the full row.
                    CampusComponents.CampusCard(Modifier.padding(horizontal = CampusComponents.horizontalPadding).fillMaxWidth(1.0f),
                        null, 0.0f, 0.0f, GradesSingletons.emptyCard, composer, 24582)
                }
                return Unit
            }
            20 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Annuler", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
                return Unit
            }
            21 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branches 13, 21 and 22 all render the same "Réessayer" label under separate
                    // indexes.
                    Text("Réessayer", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            22 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Réessayer", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            23 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is a plain label with the default style and colour, like the other
                    // button labels.
                    Text("Enregistrer", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            24 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Annuler", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
                return Unit
            }
            25 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Choisir", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
                return Unit
            }
            26 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070)
                }
                return Unit
            }
            27 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Annuler", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
                return Unit
            }
            28 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike the `SectionTitle` headers in branches 9 and 10, this header is a
                    // plain Text with the section title style applied directly.
                    Text("Séances", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, CampusType.sectionTitle, composer, 6, 1572864, 65534)
                }
                return Unit
            }
            else -> {
                // This branch serves index 29 and any index outside 0 to 29. It expects a RowScope
                // like the other button labels.
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Annuler", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 6, 0, 131070)
                }
                return Unit
            }
        }
    }

    /**
     * Each field wraps one fixed index. Because an instance holds nothing but that index, one
     * shared object per body is reused instead of allocating a new function at every call site.
     */
    companion object {
        @JvmField val shareButtonContent = CampusScreenContent(0)
        @JvmField val configureButtonContent = CampusScreenContent(1)
        @JvmField val laterButtonContent = CampusScreenContent(2)
        @JvmField val linkInstructionsCardContent = CampusScreenContent(3)
        @JvmField val connectorInstructionsCardContent = CampusScreenContent(4)
        @JvmField val assistantGuideItem = CampusScreenContent(5)
        @JvmField val revokeAccessButtonContent = CampusScreenContent(6)
        @JvmField val revokeAccessConfirmButtonContent = CampusScreenContent(7)
        @JvmField val cancelRevokeButtonContent = CampusScreenContent(8)
        @JvmField val foldersHeaderItem = CampusScreenContent(9)
        @JvmField val filesHeaderItem = CampusScreenContent(10)
        @JvmField val cancelFileButtonContent = CampusScreenContent(11)
        /**
         * Its receiver is a SliderState, not a layout scope, so it can only be passed where a
         * slider thumb slot calls the content with that state.
         */
        @JvmField val sliderThumb = CampusScreenContent(12)
        @JvmField val retryButtonContent = CampusScreenContent(13)
        @JvmField val okButtonContent = CampusScreenContent(14)
        @JvmField val cancelDialogButtonContent = CampusScreenContent(15)
        /**
         * Its content emits its own layout node, which holds the empty state, rather than calling
         * a layout component.
         */
        @JvmField val noGradesItem = CampusScreenContent(16)
        @JvmField val recentGradesEmptyCardContent = CampusScreenContent(17)
        @JvmField val periodGradesEmptyCardContent = CampusScreenContent(18)
        @JvmField val gradesEmptyCardItem = CampusScreenContent(19)
        @JvmField val cancelEditButtonContent = CampusScreenContent(20)
        @JvmField val retryLoadButtonContent = CampusScreenContent(21)
        @JvmField val retrySaveButtonContent = CampusScreenContent(22)
        @JvmField val saveButtonContent = CampusScreenContent(23)
        @JvmField val cancelSaveButtonContent = CampusScreenContent(24)
        @JvmField val chooseButtonContent = CampusScreenContent(25)
        @JvmField val okPickerButtonContent = CampusScreenContent(26)
        @JvmField val cancelPickerButtonContent = CampusScreenContent(27)
        @JvmField val sessionsHeaderItem = CampusScreenContent(28)
        /**
         * No branch matches 29, so this instance draws through the `else` branch. Adding a `29 ->`
         * case would change only this field's content.
         */
        @JvmField val cancelSessionButtonContent = CampusScreenContent(29)
    }
}
