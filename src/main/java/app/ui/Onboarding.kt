/*
 * Builds the onboarding screens: a paged feature tour, a three-step profile setup, a goal picker
 * used inside that setup, and a full-screen status page for blocked or outdated access.
 * OnboardingFlow drives a HorizontalPager over the fixed pages list and hands each entry to
 * PageCard, which replays a staged reveal animation whenever its page becomes the current one.
 * ProfileSetup first waits for store.loadSavedProfile(). It then either offers to reuse a stored
 * profile or walks through identity, GoalPicker and theme steps. Both setup paths write their
 * choices into the shared cache.current store.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.campus.Blocked
import app.campus.Outcome
import app.campus.UpdateRequired
import app.chat2.AccountPrefs
import app.navigation.cache
import app.subject.AppTextStyles
import app.subject.LocalAppColors
import app.subject.NunitoFontFamily
import app.subject.palettes
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Tour content shown in order by OnboardingFlow, one entry per pager page. Each TourPage takes a
 * title, a body text, a hero icon, a tint used for the halo, dots and button, and a list of chips.
 * PageCard places chips using a table of three fixed offsets, so a page may have at most three
 * chips.
 */
val pages = listOf(
    TourPage(
        "Bienvenue",
        "Tes notes, devoirs, emploi du temps, messages et documents \u00c9coleDirecte, r\u00e9unis dans une app claire et rapide. Voici comment en profiter.",
        Layouts.school(),
        Color(0xFF14A887),
        listOf("Notes", "Devoirs", "Planning")
    ),
    TourPage(
        "Un accueil sur mesure",
        "Ta moyenne, tes devoirs, ton cours en direct et tes raccourcis, d'un coup d'\u0153il. Touche une note r\u00e9cente pour l'ouvrir en grand.",
        Layouts.home(),
        Color(0xFF30B0C7),
        listOf("Moyenne", "Objectif", "Post-it")
    ),
    TourPage(
        "Tes notes, en un coup d'\u0153il",
        "Change de trimestre d'un geste, explore le graphique au doigt, trie tes mati\u00e8res et ouvre \u00ab Plus de statistiques \u00bb. \u00ab Simuler une note \u00bb montre ce qu'une note change \u00e0 ta moyenne.",
        Layouts.grade(),
        Color(0xFF5856D6),
        listOf("Graphique", "Statistiques", "Objectif")
    ),
    TourPage(
        "Des devoirs sous contr\u00f4le",
        "Coche ce qui est fait, ajoute des rappels et tes propres devoirs, filtre les contr\u00f4les. Glisse pour changer de semaine.",
        Layouts.homework(),
        Color(0xFFCC6105),
        listOf("Rappels", "Contr\u00f4les", "Perso")
    ),
    TourPage(
        "Ta journ\u00e9e, en direct",
        "Dans l'onglet Planning : le cours en cours, le temps restant et le suivant. Touche un jour pour y aller, ou glisse pour changer de jour.",
        Layouts.schedule(),
        Color(0xFF007AFF),
        listOf("En cours", "Pauses", "Salles")
    ),
    TourPage(
        "Ta classe, au m\u00eame endroit",
        "Messages de l'\u00e9cole et discussions entre \u00e9l\u00e8ves. Le groupe de ta classe se cr\u00e9e tout seul. Envoie des photos, r\u00e9ponds \u00e0 un message, signale ou bloque si besoin.",
        Layouts.chat(),
        Color(0xFFFF2D55),
        listOf("Classe", "Groupes", "Profs")
    ),
    TourPage(
        "R\u00e9vise avec l'IA",
        "Transforme tes s\u00e9ances en fiches de r\u00e9vision, fais expliquer un devoir ou r\u00e9sumer un message de prof. Tout est trait\u00e9 sur ton t\u00e9l\u00e9phone.",
        Layouts.revision(),
        Color(0xFFAF52DE),
        listOf("Fiches", "Devoirs", "R\u00e9sum\u00e9s")
    ),
    TourPage(
        "Tous tes fichiers",
        "Depuis les raccourcis de l'accueil : ton Cloud, les espaces de travail de ta classe et tes documents.",
        Layouts.cloud(),
        Color(0xFF007A9E),
        listOf("Cloud", "Espaces", "Documents")
    ),
    TourPage(
        "Fais-la tienne",
        "Dans les R\u00e9glages (la roue dent\u00e9e de l'accueil) : couleur de l'app, ic\u00f4ne, objectif de moyenne, notifications, photo partag\u00e9e et confidentialit\u00e9.",
        Layouts.settings(),
        Color(0xFFBF3373),
        listOf("Th\u00e8me", "Ic\u00f4ne", "Photo")
    )
)

/**
 * Shown when access is refused (Blocked) or a newer build is needed (UpdateRequired); any other
 * Outcome gets the blocked styling with an empty message.
 */
@Composable
fun StatusScreen(status: Outcome, onRetry: () -> Unit) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    // A single flag selects the title, icon and colour: accent colours for an update, error
    // colours otherwise.
    val update = status is UpdateRequired
    val message = when (status) {
        is Blocked -> status.message
        is UpdateRequired -> status.message
        else -> ""
    }
    Column(
        Modifier.fillMaxSize().background(colors.background).padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Circular badge whose background is the chosen colour at 14% opacity, with the
        // full-strength icon drawn on top.
        Box(
            Modifier.size(96.dp).clip(CircleShape)
                .background((if (update) colors.accent else colors.error).copy(alpha = 0.14f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                if (update) Icons.Rounded.SystemUpdate else Layouts.block(),
                null,
                Modifier.size(44.dp),
                if (update) colors.accent else colors.error
            )
        }
        Spacer(Modifier.height(24.dp))
        Text(
            if (update) "Mise \u00e0 jour requise" else "Acc\u00e8s d\u00e9sactiv\u00e9",
            textAlign = TextAlign.Center,
            style = AppTextStyles.title
        )
        Spacer(Modifier.height(12.dp))
        Text(
            message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = AppTextStyles.body
        )
        Spacer(Modifier.height(28.dp))
        // The download button appears only for UpdateRequired with a non-blank url. For example,
        // an UpdateRequired carrying an empty url shows only the text and the retry button.
        val url = (status as? UpdateRequired)?.url ?: ""
        if (update && url.isNotBlank()) {
            Box(
                Modifier.fillMaxWidth().height(54.dp).clip(RoundedCornerShape(16.dp))
                    .background(colors.accent)
                    .clickable { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
                contentAlignment = Alignment.Center
            ) {
                Text("T\u00e9l\u00e9charger la nouvelle version", color = colors.onAccent, style = AppTextStyles.label)
            }
        }
        // Retry is offered in both cases; what it does is up to the caller's onRetry.
        TextButton(onRetry) { Text("R\u00e9essayer") }
    }
}

/**
 * Reads the goal from the shared store and writes it back through store.setGoal, either from the
 * preset chips or the slider, so every control and the ring stay in sync with one value.
 */
@Composable
fun GoalPicker() {
    val store = cache.current
    val colors = LocalAppColors.current
    val goal = store.goal.floatValue
    // The colour bands are coarser than the text bands below. For example, 11 and 13 are both
    // orange, while their texts differ ("Viser la moyenne, puis plus" versus "Mention assez
    // bien").
    val ratingColor = when {
        goal < 10f -> colors.error
        goal < 14f -> Color(0xFFFF9500)
        goal < 16f -> colors.accent
        else -> colors.success
    }
    // The first matching branch wins, so each threshold is an exclusive upper bound. For example,
    // 16.0 falls through to "Mention très bien", while 15.9 gives "Mention bien".
    val ratingText = when {
        goal < 10f -> "Un premier cap \u00e0 franchir"
        goal < 12f -> "Viser la moyenne, puis plus"
        goal < 14f -> "Mention assez bien"
        goal < 16f -> "Mention bien"
        goal < 18f -> "Mention tr\u00e8s bien"
        else -> "Le haut du tableau"
    }
    Text("Quel objectif te motive ?", style = AppTextStyles.title)
    Text(
        "On suivra ta progression sur l'accueil et dans tes notes. Tu pourras le changer quand tu veux.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = AppTextStyles.body
    )
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(colors.surface).padding(22.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The goal is mapped onto 0..1 by dividing by 20 and animated on change. For example, 15
        // gives 0.75, which the arc below draws as a 270° sweep.
        val progress = animateFloatAsState(goal / 20f, label = "goal")
        Box(Modifier.size(190.dp), contentAlignment = Alignment.Center) {
            // Ring showing the goal as a share of 20
            Canvas(Modifier.fillMaxSize()) {
                // The arc's bounds are inset by half the stroke width on each side, so the 12 dp
                // stroke stays fully inside the canvas instead of being clipped at the edges.
                val stroke = 12.dp.toPx()
                // The sweep starts at -90°, which is the top of the circle, and runs clockwise by
                // 360° times the animated progress.
                drawArc(
                    ratingColor,
                    -90f,
                    360f * progress.value,
                    false,
                    Offset(stroke / 2, stroke / 2),
                    Size(size.width - stroke, size.height - stroke),
                    style = Stroke(stroke, cap = StrokeCap.Round)
                )
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The first argument is the number of decimals, 1 when goal has a fractional part:
                // 14.5 % 1 = 0.5 gives 1, 14.0 gives 0.
                Text(
                    formatNumber(if (goal % 1f != 0f) 1 else 0, goal.toDouble()),
                    fontSize = 54.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = NunitoFontFamily
                )
                Text(
                    "sur 20",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.SemiBold,
                    style = AppTextStyles.small
                )
            }
        }
        Text(ratingText, color = ratingColor, style = AppTextStyles.label)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Preset goals. A chip counts as selected only when the goal equals its value exactly,
            // so a slider value such as 14.5 highlights none of them.
            listOf(
                12f to "Assez bien",
                14f to "Bien",
                16f to "Tr\u00e8s bien",
                18f to "Excellence"
            ).forEach { (value, label) ->
                val selected = goal == value
                // Each chip sets the goal to its exact mark.
                Column(
                    Modifier.weight(1f).heightIn(min = 56.dp).clip(RoundedCornerShape(14.dp))
                        .background(if (selected) ratingColor else colors.background)
                        .clickable { store.setGoal(value) }
                        .padding(6.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Shown as a whole number because every preset is an integer mark.
                    Text(
                        value.toInt().toString(),
                        color = if (selected) Color.White else MaterialTheme.colorScheme.onSurface,
                        style = AppTextStyles.label
                    )
                    Text(
                        label,
                        color = if (selected) Color.White else MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        style = AppTextStyles.tiny
                    )
                }
            }
        }
        // The slider is bounded to 5..20, so a goal below 5 can only come from the store itself,
        // not from this screen.
        GoalSlider(goal, { store.setGoal(it) }, 5f..20f, "Objectif de moyenne")
    }
}

/**
 * Three possible screens in order: a spinner while the stored profile loads, a "welcome back"
 * summary if one exists, otherwise the three-step wizard. Each of the first two ends with an early
 * return, so only one renders per composition.
 */
@Composable
fun ProfileSetup() {
    val store = cache.current
    val colors = LocalAppColors.current
    // The step index and the name fields use rememberSaveable, so they survive recreation. The
    // names are seeded from the store only when no saved state exists.
    val step = rememberSaveable { mutableIntStateOf(0) }
    val firstName = rememberSaveable { mutableStateOf(store.getFirstName()) }
    val lastName = rememberSaveable { mutableStateOf(store.getLastName()) }
    var shareEnabled by rememberSaveable { mutableStateOf(store.sharePhoto) }
    val pickPhoto = rememberPhotoPicker { uri -> store.setPhoto(uri) }
    // The loading flag and the fetched profile use plain remember, so they are rebuilt with the
    // composition and the lookup below runs again.
    var loading by remember { mutableStateOf(true) }
    var savedProfile by remember { mutableStateOf<AccountPrefs?>(null) }
    // Keyed on Unit, the effect fetches the saved profile once per entry into the composition,
    // then clears the loading flag whether or not a profile was found.
    LaunchedEffect(Unit) {
        savedProfile = store.loadSavedProfile()
        loading = false
    }
    if (loading) {
        Box(Modifier.fillMaxSize().background(colors.background), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(color = colors.accent)
                Spacer(Modifier.height(12.dp))
                Text(
                    "R\u00e9cup\u00e9ration de ton profil\u2026",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = AppTextStyles.body
                )
            }
        }
        return
    }
    // Copied into a local val so the null check smart-casts; the delegated property itself cannot
    // be smart-cast.
    val saved = savedProfile
    if (saved != null) {
        // A profile was already saved for this account: offer to reuse it.
        Column(
            Modifier.fillMaxSize().background(colors.background).statusBarsPadding().navigationBarsPadding()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            Spacer(Modifier.height(32.dp))
            Icon(Layouts.welcomeBack(), null, Modifier.size(52.dp), colors.accent)
            Text("Content de te revoir, ${saved.firstName} !", style = AppTextStyles.title)
            val device = saved.otherDevice
            // With a known device the text names it and, if available, the date it was last seen.
            // Without one it falls back to a generic sentence.
            val info = if (device != null) {
                // Epoch milliseconds are converted to a calendar date in the phone's time zone and
                // formatted in French as day and month name, for example "3 mars". No year is
                // shown.
                val date = saved.otherDeviceSeen?.let {
                    Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate()
                }?.format(DateTimeFormatter.ofPattern("d MMMM", Locale.FRENCH))
                // When the last-seen time is missing, the suffix is empty and the sentence ends
                // right after the device name.
                val dateSuffix = if (date != null) ", le $date" else ""
                "Tu t'es d\u00e9j\u00e0 connect\u00e9 \u00e0 Campus depuis ton $device$dateSuffix."
            } else {
                "Tu t'es d\u00e9j\u00e0 connect\u00e9 \u00e0 Campus avec ce compte."
            }
            Text(info, color = MaterialTheme.colorScheme.onSurfaceVariant, style = AppTextStyles.subtitle)
            Column(
                Modifier.fillMaxWidth().surfaceCard(18.dp).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text("Pr\u00e9f\u00e9rences d\u00e9j\u00e0 enregistr\u00e9es", color = colors.accent, style = AppTextStyles.label)
                Text("Nom : ${saved.firstName} ${saved.lastName}", style = AppTextStyles.body)
                // Formatted with one decimal using the default locale, so 14 prints as 14.0 or
                // 14,0 depending on the device language.
                Text("Objectif de moyenne : ${"%.1f".format(saved.goal)} / 20", style = AppTextStyles.body)
                val themeId = saved.palette
                if (themeId != null) {
                    // The stored palette id is matched against the built-in palettes; an id with
                    // no match simply omits the theme line.
                    val palette = palettes.firstOrNull { it.id == themeId }
                    if (palette != null) {
                        Text("Th\u00e8me : ${palette.name}", style = AppTextStyles.body)
                    }
                }
                if (saved.photo != null) {
                    Text("Photo de profil enregistr\u00e9e", style = AppTextStyles.body)
                }
            }
            Spacer(Modifier.weight(1f))
            Box(
                Modifier.fillMaxWidth().height(54.dp).clip(RoundedCornerShape(16.dp)).background(colors.accent)
                    .clickable { store.restoreProfile(saved) },
                contentAlignment = Alignment.Center
            ) {
                Text("Continuer", color = colors.onAccent, style = AppTextStyles.label)
            }
            // Editing copies the saved names into the fields, then clears savedProfile. The next
            // recomposition then skips this branch and shows the wizard at its current step.
            TextButton(
                {
                    firstName.value = saved.firstName
                    lastName.value = saved.lastName
                    savedProfile = null
                },
                Modifier.align(Alignment.CenterHorizontally)
            ) {
                Text("Modifier mes pr\u00e9f\u00e9rences", color = colors.accent)
            }
        }
        return
    }
    Column(Modifier.fillMaxSize().background(colors.background).statusBarsPadding().navigationBarsPadding()) {
        Row(
            Modifier.fillMaxWidth().padding(start = 12.dp, top = 16.dp, end = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // On step 0 the back slot shows the app name instead, because there is no earlier step
            // to return to.
            if (step.intValue > 0) {
                TextButton({ step.intValue-- }) {
                    Text("Retour", color = colors.accent)
                }
            } else {
                Text("Campus", Modifier.padding(start = 12.dp), style = AppTextStyles.logo)
            }
            Spacer(Modifier.weight(1f))
            Text(
                "${step.intValue + 1} / 3",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = AppTextStyles.body
            )
        }
        // Progress is the 1-based step over three: 1/3, 2/3 and then a full bar on the last step.
        LinearProgressIndicator(
            { (step.intValue + 1) / 3f },
            Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 14.dp),
            colors.accent,
            colors.track
        )
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 22.dp),
            verticalArrangement = Arrangement.spacedBy(22.dp)
        ) {
            // Step 0 is identity, step 1 is the goal, and any other value, in practice 2, is the
            // theme step.
            when (step.intValue) {
                0 -> {
                    Text("Ton espace, \u00e0 ton image", style = AppTextStyles.title)
                    Text(
                        "V\u00e9rifie ton nom et choisis une photo si tu le souhaites.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = AppTextStyles.subtitle
                    )
                    // Tapping the photo or its edit badge opens the picker; the chosen uri goes
                    // straight to store.setPhoto.
                    Box(Modifier.align(Alignment.CenterHorizontally).clickable(onClick = pickPhoto)) {
                        ProfilePhoto(144)
                        Box(
                            Modifier.align(Alignment.BottomEnd).size(42.dp).clip(CircleShape)
                                .background(colors.accent)
                                .border(3.dp, colors.background, CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(Layouts.editPhoto(), "Modifier la photo de profil", Modifier.size(20.dp), Color.White)
                        }
                    }
                    OutlinedTextField(
                        firstName.value,
                        { firstName.value = it },
                        Modifier.fillMaxWidth(),
                        label = { Text("Pr\u00e9nom") },
                        singleLine = true
                    )
                    OutlinedTextField(
                        lastName.value,
                        { lastName.value = it },
                        Modifier.fillMaxWidth(),
                        label = { Text("Nom") },
                        singleLine = true
                    )
                    Row(
                        Modifier.fillMaxWidth().surfaceCard(16.dp).padding(14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(
                                "Partager ma photo dans la messagerie",
                                fontWeight = FontWeight.Medium,
                                style = AppTextStyles.body
                            )
                            Text(
                                "Tes camarades la verront \u00e0 c\u00f4t\u00e9 de ton nom. Tu peux arr\u00eater \u00e0 tout moment dans R\u00e9glages.",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = AppTextStyles.caption
                            )
                        }
                        // The toggle updates both the local state that drives the switch and the
                        // store, so the choice is persisted immediately rather than at the end of
                        // the wizard.
                        ToggleSwitch(shareEnabled) {
                            shareEnabled = it
                            store.setSharePhoto(it)
                        }
                    }
                }
                1 -> GoalPicker()
                else -> {
                    Text("Ton th\u00e8me", style = AppTextStyles.title)
                    Text(
                        "Choisis une couleur et une apparence. Tu pourras les changer dans les r\u00e9glages.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = AppTextStyles.subtitle
                    )
                    // Each entry pairs the stored appearance key with its French label; the picker
                    // works on indices into this list.
                    val modes = listOf("system" to "Syst\u00e8me", "light" to "Clair", "dark" to "Sombre")
                    // If the stored appearance matches no key, indexOfFirst returns -1.
                    // coerceAtLeast(0) turns that into index 0, so "Système" is shown as selected.
                    SegmentedPicker(
                        modes.map { it.second },
                        modes.indexOfFirst { it.first == store.getAppearance() }.coerceAtLeast(0),
                        { store.setAppearance(modes[it].first) }
                    )
                    // Palettes are laid out three per row; a tile is outlined in its own accent
                    // when its id equals the store's current palette.
                    palettes.chunked(3).forEach { row ->
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            row.forEach { palette ->
                                val selected = palette.id == store.palette.value
                                Column(
                                    Modifier.weight(1f).heightIn(min = 80.dp).clip(RoundedCornerShape(16.dp))
                                        .background(colors.surface)
                                        .border(
                                            2.5.dp,
                                            if (selected) palette.accent else Color.Transparent,
                                            RoundedCornerShape(16.dp)
                                        )
                                        .clickable { store.setPalette(palette.id) }
                                        .padding(10.dp),
                                    verticalArrangement = Arrangement.spacedBy(8.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Overlapping swatches of the palette's colours
                                    Row(horizontalArrangement = Arrangement.spacedBy((-8).dp)) {
                                        // Indices 1 to 3 of palette.colors are drawn and index 0
                                        // is skipped, so each palette needs at least four colours.
                                        for (index in 1..3) {
                                            Box(
                                                Modifier.size(26.dp).clip(CircleShape)
                                                    .background(palette.colors[index])
                                                    .border(2.dp, colors.background, CircleShape)
                                            )
                                        }
                                    }
                                    Text(
                                        palette.name,
                                        fontWeight = FontWeight.Medium,
                                        maxLines = 1,
                                        style = AppTextStyles.caption
                                    )
                                }
                            }
                            // Fill an incomplete last row so tiles keep the same width
                            repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                        }
                    }
                }
            }
        }
        // Only step 0 can block progress: both names must contain a non-blank character. The goal
        // and theme steps always allow continuing.
        val canContinue = !(step.intValue == 0 && (firstName.value.isBlank() || lastName.value.isBlank()))
        Box(
            Modifier.padding(horizontal = 24.dp, vertical = 16.dp).fillMaxWidth().height(54.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(if (canContinue) colors.accent else colors.disabled)
                .clickable(enabled = canContinue) {
                    // Steps 0 and 1 advance the counter. On step 2 the names are handed to
                    // store.completePersonalization; the goal, photo, sharing, palette and
                    // appearance were already written as they changed.
                    if (step.intValue < 2) {
                        step.intValue++
                    } else {
                        store.completePersonalization(firstName.value, lastName.value)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                if (step.intValue < 2) "Continuer" else "Terminer",
                color = if (canContinue) colors.onAccent else MaterialTheme.colorScheme.onSurfaceVariant,
                style = AppTextStyles.label
            )
        }
    }
}

/**
 * Draws one tour page. The top area is a tinted ring, a gradient hero tile and up to three
 * floating chips that appear in sequence only while the page is selected.
 */
@Composable
fun PageCard(page: TourPage, selected: Boolean) {
    // Reveal stage: 1 shows the hero, 2.. show the chips one by one
    val revealed = remember { mutableIntStateOf(0) }
    // Keyed on selected, so it restarts whenever the page gains or loses focus. It resets to 0
    // first, so a revisited page replays the animation from scratch.
    LaunchedEffect(selected) {
        revealed.intValue = 0
        if (selected) {
            // Stages are raised every 150 ms. Stage 1 reveals the ring and hero, and stages 2 to 4
            // reveal chips 0 to 2, so the full reveal takes 600 ms.
            for (stage in 1..4) {
                delay(150)
                revealed.intValue = stage
            }
        }
    }
    Column(
        Modifier.fillMaxSize().padding(horizontal = 28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(Modifier.size(260.dp), contentAlignment = Alignment.Center) {
            // With damping 0.6 the spring overshoots, so the ring and hero briefly grow past full
            // size before settling at 1.
            val ring = animateFloatAsState(
                if (revealed.intValue >= 1) 1f else 0f,
                spring(dampingRatio = 0.6f),
                label = "ring"
            )
            Canvas(Modifier.size(220.dp)) {
                // The ring radius is half the canvas's smaller side scaled by the animation,
                // growing from nothing to a circle that fills the 220 dp canvas.
                drawCircle(page.tint.copy(alpha = 0.12f), radius = size.minDimension / 2f * ring.value)
            }
            Box(
                Modifier.size(110.dp).scale(ring.value.coerceAtLeast(0.6f)).clip(RoundedCornerShape(32.dp))
                    .background(Brush.linearGradient(listOf(page.tint, page.tint.copy(alpha = 0.7f)))),
                contentAlignment = Alignment.Center
            ) {
                Icon(page.icon, null, Modifier.size(54.dp), Color.White)
            }
            // Each chip index n waits for stage n + 2 and then springs from scale 0 to 1.
            page.chips.forEachIndexed { index, chip ->
                val shown = animateFloatAsState(
                    if (revealed.intValue >= index + 2) 1f else 0f,
                    spring(dampingRatio = 0.7f),
                    label = "chip"
                )
                // Fixed offsets from the centre of the 260 dp box, one per chip index. A fourth
                // chip would index past this three-entry list and throw.
                val (x, y) = listOf(-80 to -100, 85 to -40, -70 to 100)[index]
                Text(
                    chip,
                    Modifier.offset(x.dp, y.dp).scale(shown.value).clip(CircleShape)
                        .background(LocalAppColors.current.surface)
                        .border(0.7.dp, page.tint.copy(alpha = 0.3f), CircleShape)
                        .padding(horizontal = 12.dp, vertical = 7.dp),
                    color = page.tint,
                    fontWeight = FontWeight.SemiBold,
                    style = AppTextStyles.chip
                )
            }
        }
        Spacer(Modifier.height(26.dp))
        Icon(page.icon, null, Modifier.size(26.dp), page.tint)
        Spacer(Modifier.height(12.dp))
        Text(page.title, textAlign = TextAlign.Center, style = AppTextStyles.title)
        Spacer(Modifier.height(12.dp))
        Text(
            page.text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = AppTextStyles.body
        )
    }
}

/**
 * Pages through the tour. onFinish is called from the skip button or from the main button on the
 * last page; paging forward runs in a coroutine scope tied to this composable.
 */
@Composable
fun OnboardingFlow(onFinish: () -> Unit) {
    val colors = LocalAppColors.current
    val pagerState = rememberPagerState(0) { pages.size }
    val scope = rememberCoroutineScope()
    // The current page's tint feeds an animated colour, so the halo and main button fade smoothly
    // between page colours as the user swipes.
    val page = pages[pagerState.currentPage]
    val halo = animateColorAsState(page.tint, label = "halo")
    Box(Modifier.fillMaxSize().background(colors.background)) {
        // The halo is a radial gradient with its centre and radius given in raw pixels, not dp,
        // fading from 32% of the tint to transparent.
        Box(
            Modifier.fillMaxWidth().height(420.dp).background(
                Brush.radialGradient(
                    listOf(halo.value.copy(alpha = 0.32f), Color.Transparent),
                    Offset(540f, 0f),
                    1100f
                )
            )
        )
        Column(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
            // The row keeps its fixed 52 dp height even when empty, so hiding "Passer" on the last
            // page does not shift the pager up.
            Row(
                Modifier.fillMaxWidth().height(52.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (pagerState.currentPage < pages.lastIndex) {
                    TextButton(onFinish) { Text("Passer") }
                }
            }
            // Only the current page is marked selected, which starts its reveal in PageCard and
            // resets the others.
            HorizontalPager(pagerState, Modifier.weight(1f)) { index ->
                PageCard(pages[index], index == pagerState.currentPage)
            }
            Column(
                Modifier.padding(horizontal = 24.dp, vertical = 18.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(7.dp)) {
                    // Each page gets one indicator. The current one animates to 22 dp wide in the
                    // page tint; all others are 7 dp dots in a faint neutral colour.
                    pages.indices.forEach { index ->
                        val width = animateDpAsState(
                            if (index == pagerState.currentPage) 22.dp else 7.dp,
                            label = "dot"
                        ).value
                        Box(
                            Modifier.size(width, 7.dp).clip(CircleShape).background(
                                if (index == pagerState.currentPage) page.tint
                                else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)
                            )
                        )
                    }
                }
                Box(
                    Modifier.fillMaxWidth().widthIn(max = 520.dp).height(54.dp).clip(RoundedCornerShape(16.dp))
                        .background(halo.value)
                        .clickable {
                            // Before the last page, the button animates to the next page; on the
                            // last page it finishes, matching the label shown below.
                            if (pagerState.currentPage < pages.lastIndex) {
                                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                            } else {
                                onFinish()
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        if (pagerState.currentPage < pages.lastIndex) "Continuer" else "C'est parti",
                        color = Color.White,
                        style = AppTextStyles.label
                    )
                }
            }
        }
    }
}
