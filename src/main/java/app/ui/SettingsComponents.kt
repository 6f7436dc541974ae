/*
 * Supplies the building blocks and screens of the settings area; every screen reads the shared
 * session from cache.current and writes choices back to its preferences. SettingsComponents holds
 * the reusable rows, switches, badges and avatar, and the settings, appearance, app icon, subjects
 * and profile screens. settingsSection and shareSettingsRow compute labels and states, then apply
 * a GradesListContent to their LazyColumn; the top-level blocks after the object receive their
 * callbacks and states untyped and cast them back. Reminder and notification saves first write
 * preferences, then ask for the notification permission when something is switched on, then
 * reschedule through CampusNotifier.
 */
package app.ui

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.navigation.ActionRunner
import app.navigation.SessionRepository
import app.navigation.cache
import app.notify.CampusNotifier
import app.campus.CampusModel
import app.screen.UiActionHandler
import app.serial.DispatchLambda
import app.subject.AppColors
import app.subject.AppTextStyles
import app.subject.CourseItem
import app.subject.LocalAppColors
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.rounded.Alarm
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Badge
import androidx.compose.material.icons.rounded.Calculate
import androidx.compose.material.icons.rounded.Feedback
import androidx.compose.material.icons.rounded.Flag
import androidx.compose.material.icons.rounded.Forum
import androidx.compose.material.icons.rounded.Insights
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.School
import androidx.compose.material.icons.rounded.Slideshow
import androidx.compose.material.icons.rounded.Storage
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.campus.Analytics
import app.campus.PremiumManager
import app.subject.palettes
import android.graphics.Bitmap
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlin.math.min
import kotlin.math.roundToInt
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.semantics.Role
import app.campus.GradesData
import app.subject.SubjectCatalog

/**
 * Briques des écrans de réglages : sections, lignes, interrupteurs, pastilles d'icône, avatar.
 * Plusieurs noms désignent la même brique dans le code : settingsItem et settingsRow sont
 * [actionRow] ; section et sectionHeader sont [Section] ; divider et ItemDivider sont
 * [settingsDivider] ; drawTimed est [iconBadge] ; switchRow est [switchToggle] ; switchSetting est
 * [toggleRow] ; pages est [appIcons] ; themeSwatch est l'aperçu d'une icône de l'app.
 */
object SettingsComponents {
    // Modes d'apparence : valeur enregistrée (« appearance ») et libellé.
    @JvmField
    val themes: List<Pair<String, String>> = listOf("system" to "Système", "light" to "Clair", "dark" to "Sombre")

    /**
     * Icônes de l'app. Chacune a dans le manifeste son activity-alias com.zalviro.campus.Icon_<id> ;
     * la première est celle que le manifeste active d'origine.
     */
    val appIcons: List<AppIcon> = listOf(
        AppIcon("turquoise", "Lagune", 0xFF79D7BE, 0xFF2E5077, 0xFFFFFFFF),
        AppIcon("midnight", "Nuit", 0xFF24466F, 0xFF101E36, 0xFF8296B4),
        AppIcon("forest", "Forêt", 0xFF9AB99D, 0xFF243C32, 0xFFFFFFFF),
        AppIcon("coral", "Terracotta", 0xFFF0AE83, 0xFF743B36, 0xFFFFFFFF),
        AppIcon("berry", "Mûre", 0xFFC5A0C4, 0xFF49354C, 0xFFFFFFFF),
        AppIcon("amber", "Ambre", 0xFFE7C77D, 0xFF5A4425, 0xFFFFFFFF),
        AppIcon("graphite", "Graphite", 0xFF9AA7B5, 0xFF253142, 0xFFFFFFFF),
        AppIcon("paper", "Papier", 0xFFFFFFFF, 0xFFF1F4F8, 0xFF24466F),
    )

    /**
     * pages reads appIcons on every access, so both names always give the same list.
     */
    val pages: List<AppIcon> get() = appIcons

    // Id de l'icône dont l'alias est activé ; sans choix enregistré, celle du manifeste.
    fun currentAppIcon(session: SessionRepository): String {
        // The first icon whose alias the package manager reports as explicitly enabled is
        // returned; an alias in its default state does not count, so when none is explicitly
        // enabled the first icon is returned.
        val app = session.application
        val pm = app.packageManager
        return appIcons.firstOrNull {
            pm.getComponentEnabledSetting(ComponentName(app, "com.zalviro.campus.Icon_${it.id}")) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        }?.id ?: appIcons.first().id
    }

    // Demande la permission de notifier (Android 13 et plus) quand elle manque encore.
    private fun askNotificationPermission(context: Context, launcher: ActivityResultLauncher<String>) {
        // Below API 33 nothing is asked, since the runtime notification permission only exists
        // from that level; when the permission is already granted no dialog opens either.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /** Enregistre les trois catégories de notifications (notes, devoirs, messages) et replanifie la vérification. */
    @JvmStatic
    fun saveNotificationSettings(
        owner: SessionRepository,
        context: Context,
        launcher: ActivityResultLauncher<String>,
        grades: MutableState<Boolean>,
        homework: MutableState<Boolean>,
        messages: MutableState<Boolean>,
    ) {
        // The three flags are written in one edit; apply updates the in-memory preferences at once
        // and saves to disk in the background.
        owner.prefs.prefs.edit()
            .putBoolean("notify.grades", grades.value)
            .putBoolean("notify.homework", homework.value)
            .putBoolean("notify.messages", messages.value)
            .apply()
        // The permission is asked only if at least one category is on; switching all three off
        // never prompts.
        if (grades.value || homework.value || messages.value) askNotificationPermission(context, launcher)
        // Rescheduling runs in every case, including when every category is off.
        CampusNotifier.schedule(context)
    }

    /** Enregistre l'heure du rappel quotidien (minutes depuis minuit, -1 = désactivé) et le replanifie. */
    @JvmStatic
    fun saveReminderTime(
        session: SessionRepository,
        context: Context,
        launcher: ActivityResultLauncher<String>,
        reminder: MutableIntState,
        minuteOfDay: Int,
    ) {
        // The state changes before the write, so the screen shows the new value at once; 450 means
        // 7 h 30 and -1 means off.
        reminder.intValue = minuteOfDay
        session.prefs.prefs.edit().putInt("reminder.daily", minuteOfDay).apply()
        // 0, midnight, counts as enabled and asks for the permission; only negative values skip
        // the request.
        if (minuteOfDay >= 0) askNotificationPermission(context, launcher)
        // The scheduler gets the value as it is, -1 included.
        CampusNotifier.scheduleDailyReminder(context, minuteOfDay)
    }

    // Contenu des écrans « Notifications » et « Rappel des devoirs » (NotificationSettings.kt).
    @Composable
    fun notificationsRow() = NotificationSettings()

    @Composable
    fun reminderTimeRow() = ReminderSettings()

    // Groupe titré : le libellé au-dessus de la carte, le texte d'aide (ou un compteur) dessous.
    @Composable
    fun Section(label: String, value: String? = null, content: @Composable ColumnScope.() -> Unit) {
        // The qualified name calls the package-level Section instead of this member of the same
        // name, which would call itself.
        app.ui.Section(label, value, content)
    }

    @Composable
    fun sectionHeader(title: String, subtitle: String?, content: @Composable ColumnScope.() -> Unit) {
        // Resolves to the member Section above, with the subtitle as the text under the card.
        Section(title, subtitle, content)
    }

    @Composable
    fun section(title: String, subtitle: String? = null, content: @Composable ColumnScope.() -> Unit) = Section(title, subtitle, content)

    // Carte sans titre (la ligne du profil en haut des réglages).
    @Composable
    fun Group(content: @Composable ColumnScope.() -> Unit) {
        // The padding comes before cardStyle, so the margin lies outside whatever cardStyle draws.
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp).cardStyle(), content = content)
    }

    // Trait fin entre deux lignes d'une carte, aligné sur le texte (après la pastille).
    @Composable
    fun settingsDivider(inset: Int = 0) {
        // The 58 dp start inset equals the 14 dp row padding, the 32 dp badge and the 12 dp gap of
        // actionRow, so the line begins under the row text; inset adds to it.
        HorizontalDivider(
            modifier = Modifier.padding(start = 58.dp + inset.dp),
            thickness = 0.5.dp,
            color = LocalAppColors.current.divider,
        )
    }

    @Composable
    fun divider() = settingsDivider()

    @Composable
    fun ItemDivider() = settingsDivider()

    // Pastille carrée arrondie de couleur avec l'icône en blanc.
    @Composable
    fun iconBadge(icon: ImageVector, color: Color) {
        Box(
            modifier = Modifier.size(32.dp).clip(RoundedCornerShape(8.dp)).background(color),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no content description; the row title next to it carries the meaning.
            Icon(icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(20.dp))
        }
    }

    @Composable
    fun drawTimed(icon: ImageVector, color: Color) = iconBadge(icon, color)

    /**
     * Ligne de réglage : pastille, titre, sous-titre facultatif et chevron. Toute la ligne est
     * cliquable ; destructive met le titre en rouge.
     */
    @Composable
    fun actionRow(
        icon: ImageVector,
        color: Color,
        title: String,
        subtitle: String? = null,
        destructive: Boolean = false,
        onClick: () -> Unit,
    ) {
        val colors = LocalAppColors.current
        // clickable comes before padding, so the whole padded row reacts to touches, not only its
        // content.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            iconBadge(icon, color)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                // destructive changes only the title colour; badge and chevron stay the same.
                Text(title, style = AppTextStyles.body, color = if (destructive) colors.danger else colors.text)
                // With a null subtitle only the title shows; a long subtitle is cut to one line
                // with an ellipsis.
                if (subtitle != null) {
                    Text(subtitle, style = AppTextStyles.subtitle, color = colors.secondaryText, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
            // The chevron uses the secondary text colour at half opacity.
            Icon(
                Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = null,
                tint = colors.secondaryText.copy(alpha = 0.5f),
            )
        }
    }

    @Composable
    fun settingsItem(icon: ImageVector, color: Color, title: String, subtitle: String?, destructive: Boolean = false, onClick: () -> Unit) =
        actionRow(icon, color, title, subtitle, destructive, onClick)

    @Composable
    fun settingsRow(icon: ImageVector, color: Color, title: String, subtitle: String?, onClick: () -> Unit) =
        actionRow(icon, color, title, subtitle, false, onClick)

    // Interrupteur aux couleurs de la palette.
    @Composable
    fun switchToggle(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
        val colors = LocalAppColors.current
        // Only the checked track and thumb colours are set; unchecked colours keep the library
        // defaults.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedTrackColor = colors.accent, checkedThumbColor = colors.onAccent),
        )
    }

    @Composable
    fun switchRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit) = switchToggle(checked, onCheckedChange)

    // Ligne avec un titre et un interrupteur ; toucher la ligne bascule aussi.
    @Composable
    fun toggleRow(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
        // A tap on the row passes the negation of checked, so it acts like a tap on the switch,
        // which also calls onCheckedChange directly.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onCheckedChange(!checked) }.padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, modifier = Modifier.weight(1f), style = AppTextStyles.body, color = LocalAppColors.current.text)
            switchToggle(checked, onCheckedChange)
        }
    }

    @Composable
    fun switchSetting(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) = toggleRow(title, checked, onCheckedChange)

    // Barre de progression ; inactive, elle est grisée.
    @Composable
    fun progressBar(progress: Float, active: Boolean = true) {
        val colors = LocalAppColors.current
        // The value is clamped to 0..1, so 1.3 shows a full bar and -0.2 an empty one; an inactive
        // bar uses the disabled colour on the same track.
        LinearProgressIndicator(
            progress = { progress.coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth().height(6.dp).clip(CircleShape),
            color = if (active) colors.accent else colors.disabled,
            trackColor = colors.track,
        )
    }

    // Bouton « Se déconnecter », en rouge, centré dans sa carte.
    @Composable
    fun settingsButton(onClick: () -> Unit) {
        // Outer padding, then the card, then the click area, then inner padding: the touch area
        // covers the whole card but not the margin around it.
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = ScreenHorizontalPadding, vertical = 8.dp).cardStyle().clickable(onClick = onClick).padding(14.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text("Se déconnecter", style = AppTextStyles.button, color = LocalAppColors.current.danger)
        }
    }

    /**
     * Photo de profil en rond, relue à chaque nouvelle version ; sans photo, les initiales sur la
     * couleur d'accent.
     */
    @Composable
    fun profileAvatar(size: Int) {
        val session = cache.current
        val colors = LocalAppColors.current
        // Reading photoVersion here makes this avatar recompose when it changes, and the version
        // keys the remembered bitmap, so the photo is decoded again only for a new version.
        val version = session.photoVersion.intValue
        // Missing bytes and bytes that cannot be decoded both give null, which falls back to the
        // initials.
        val photo = remember(version) {
            session.readProfilePhoto()?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() }
        }
        val modifier = Modifier.size(size.dp).clip(CircleShape)
        if (photo != null) {
            Image(photo, contentDescription = "Photo de profil", modifier = modifier, contentScale = ContentScale.Crop)
        } else {
            // One letter from each name, upper-cased: first and last names starting with a and r
            // give "AR"; an empty name adds nothing.
            val initials = (session.getFirstName().take(1) + session.getLastName().take(1)).uppercase()
            Box(modifier = modifier.background(colors.accentSoft), contentAlignment = Alignment.Center) {
                // The font size follows the avatar size: 112 gives about 42.6 sp.
                Text(initials, color = colors.accent, style = AppTextStyles.avatar, fontSize = (size * 0.38f).sp)
            }
        }
    }

    // Case d'une palette : ses quatre teintes en bandes, son nom dessous ; cadre d'accent si choisie.
    @Composable
    fun ThemeOption(theme: CourseItem, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
        val colors = LocalAppColors.current
        // The clip comes before clickable, so the touch ripple follows the rounded corners;
        // SemanticsLambda kind 0 receives the palette and whether it is selected.
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(14.dp))
                .clickable(onClick = onClick)
                .semantics(properties = SemanticsLambda(0, theme, selected))
                .padding(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The border is 2.5 dp in the accent colour when selected and 0.5 dp in the divider
            // colour otherwise; the 9 dp clip after 3 dp padding rounds the stripes inside the
            // border.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .border(if (selected) 2.5.dp else 0.5.dp, if (selected) colors.accent else colors.divider, RoundedCornerShape(12.dp))
                    .padding(3.dp)
                    .clip(RoundedCornerShape(9.dp)),
            ) {
                // Each shade gets an equal share of the width, however many shades the swatch
                // holds.
                theme.swatch.forEach { shade -> Box(Modifier.weight(1f).height(44.dp).background(shade)) }
            }
            Text(
                theme.label,
                style = AppTextStyles.label,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                color = colors.text,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
    }

    // Aperçu d'une icône de l'app : dégradé de ses deux couleurs et la marque « C » dessus.
    @Composable
    fun themeSwatch(icon: AppIcon, size: Float) {
        // The corner radius is 24 % of the side, so 58 gives about 13.9 dp; size plus aspectRatio
        // keep the preview square.
        Box(
            modifier = Modifier
                .size(size.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape((size * 0.24f).dp))
                .background(Brush.linearGradient(listOf(Color(icon.from), Color(icon.to)))),
            contentAlignment = Alignment.Center,
        ) {
            // The letter is half the side in sp: 29 sp for a 58 preview.
            Text("C", color = Color(icon.mark), fontSize = (size * 0.5f).sp, fontWeight = FontWeight.Bold, style = AppTextStyles.logo)
        }
    }

    /**
     * Page des réglages (route « settings ») : profil, puis les sections dans l'ordre du code ;
     * chaque ligne passe sa route à [onNavigate] (codes de [SettingsNavigationAction]).
     */
    @Composable
    fun settingsSection(onNavigate: (String) -> Unit) {
        val session = cache.current
        val colors = LocalAppColors.current
        // An unknown palette id or appearance falls back to the first entry of its list, so the
        // label always has both parts.
        val appearanceLabel = (palettes.firstOrNull { it.id == session.palette.value }?.label ?: palettes.first().label) + " · " +
            (themes.firstOrNull { it.first == session.getAppearance() }?.second ?: themes.first().second)
        val goal = session.goal.floatValue
        // Une décimale sauf pour un objectif entier (14 / 20, 13,5 / 20).
        val goalText = formatNumber(if (goal % 1.0f == 0.0f) 0 else 1, goal.toDouble()) + " / 20"
        // -1 is also the default when no reminder was ever saved.
        val reminder = session.prefs.prefs.getInt("reminder.daily", -1)
        // The minutes are split into hours and zero-padded minutes: 450 gives "Chaque jour à 7 h
        // 30" and 425 gives "Chaque jour à 7 h 05".
        val reminderText = if (reminder < 0) "Désactivé" else String.format("Chaque jour à %d h %02d", reminder / 60, reminder % 60)
        // The logout confirmation flag is remembered here and passed down, so it outlasts
        // recompositions of the list.
        val confirmLogout = remember { mutableStateOf(false) }
        val content = GradesListContent(onNavigate, session, colors, appearanceLabel, goalText, reminderText, confirmLogout)
        // The prepared content takes the list scope as its argument and adds the items.
        LazyColumn(contentPadding = PaddingValues(bottom = 32.dp)) { content(this) }
    }

    // Confirmation de la déconnexion (réglages, formulaire de retour).
    @Composable
    fun LogoutConfirm(onDismiss: () -> Unit, onLogout: () -> Unit) {
        // A tap outside and "Annuler" both call onDismiss; only the red button calls onLogout.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text("Se déconnecter ?") },
            text = { Text("Tes réglages de thème restent sur ce téléphone.") },
            confirmButton = { TextButton(onClick = onLogout) { Text("Se déconnecter", color = LocalAppColors.current.danger) } },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } },
        )
    }

    // Écran « Apparence » : le mode (système, clair, sombre) et la palette.
    @Composable
    fun themeModeRow() {
        val session = cache.current
        // ItemClickAction receives the appearance modes and the session and adds the screen's
        // items to this list.
        LazyColumn(contentPadding = PaddingValues(vertical = 8.dp)) { ItemClickAction(themes, session).invoke(this) }
    }

    // Écran « Icône de l'app » : grille de quatre icônes par ligne, cadre d'accent sur la choisie.
    @Composable
    fun accentColorRow() {
        val session = cache.current
        val colors = LocalAppColors.current
        // The selection starts from the alias currently enabled; the same state goes to
        // ActionRunner kind 14 along with each icon.
        val selected = remember { mutableStateOf(currentAppIcon(session)) }
        LazyColumn(contentPadding = PaddingValues(vertical = 8.dp)) {
            item {
                Section(
                    "Icône de l'application",
                    "L'écran d'accueil du téléphone peut mettre quelques secondes à afficher la nouvelle icône.",
                ) {
                    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(18.dp)) {
                        // Rows of four: the eight icons fill exactly two rows.
                        appIcons.chunked(4).forEach { row ->
                            Row(Modifier.fillMaxWidth()) {
                                row.forEach { icon ->
                                    val isSelected = icon.id == selected.value
                                    // Each tile has the radio button role, and SemanticsLambda
                                    // kind 1 receives the icon and whether it is selected.
                                    Column(
                                        modifier = Modifier
                                            .weight(1f)
                                            .clip(RoundedCornerShape(12.dp))
                                            .clickable(role = Role.RadioButton, onClick = ActionRunner(session, selected, icon, 14)::invoke)
                                            .semantics(properties = SemanticsLambda(1, icon, isSelected)),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        verticalArrangement = Arrangement.spacedBy(6.dp),
                                    ) {
                                        // Unselected icons get a transparent border of the same
                                        // width, so selecting one does not change any tile's size.
                                        Box(
                                            Modifier
                                                .border(2.5.dp, if (isSelected) colors.accent else Color.Transparent, RoundedCornerShape(18.dp))
                                                .padding(3.dp),
                                        ) {
                                            themeSwatch(icon, 58f)
                                        }
                                        // A name may wrap onto two lines.
                                        Text(
                                            icon.title,
                                            style = AppTextStyles.label,
                                            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                                            textAlign = TextAlign.Center,
                                            maxLines = 2,
                                        )
                                    }
                                }
                                // Cases vides pour compléter la dernière ligne.
                                repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
                            }
                        }
                    }
                }
            }
        }
    }

    // Couleurs proposées pour une matière (celles des règles intégrées du catalogue).
    private val subjectColors = listOf(
        0xFF007AFF, 0xFF5856D6, 0xFFAF52DE, 0xFFFF2D55, 0xFFFF3B30, 0xFFE06B5C, 0xFFFF9500,
        0xFFA2845E, 0xFF34C759, 0xFF00C7BE, 0xFF30B0C7, 0xFF32ADE6, 0xFF8E8E93,
    )

    /**
     * Écran « Matières » : les matières des notes chargées (onglet Notes) ; toucher une matière ouvre
     * l'édition de son nom, de son symbole et de sa couleur.
     */
    @Composable
    fun subjectsSection() {
        val session = cache.current
        // Subjects come only from grades already cached under "grades"; when there are none the
        // list is empty.
        val grades = session.subjectGoalsCache["grades"] as? GradesData
        // Names from each period's disciplines and from single grades are merged, blanks dropped,
        // duplicates removed by normalised key keeping the first spelling met, then sorted by that
        // key; this runs again only when the grades object changes.
        val subjects = remember(grades) {
            if (grades == null) emptyList()
            else (grades.periods.flatMap { period -> period.disciplines.map { it.name } } + grades.grades.map { it.subject })
                .filter { it.isNotBlank() }
                .distinctBy { SubjectCatalog.normalizeKey(it) }
                .sortedBy { SubjectCatalog.normalizeKey(it) }
        }
        // null means no editor is open; a subject name opens SubjectEditor over the list.
        val selected = remember { mutableStateOf<String?>(null) }
        // Relu à chaque modification, pour que les lignes suivent les noms et couleurs enregistrés.
        SubjectCatalog.overrides.value
        LazyColumn(contentPadding = PaddingValues(vertical = 8.dp)) {
            // SubjectListSection kind 1 receives the subjects and the selection state.
            item { SubjectListSection(subjects, selected, 1)(this) }
        }
        selected.value?.let { subject -> SubjectEditor(session, subject, selected) }
    }

    // Fenêtre d'édition d'une matière : nom affiché, symbole, couleur ; « Rétablir » efface la personnalisation (ActionRunner 15).
    @Composable
    private fun SubjectEditor(session: SessionRepository, subject: String, selected: MutableState<String?>) {
        val onClose = { selected.value = null }
        // The saved override is looked up by the same normalised key that removed duplicates from
        // the list.
        val saved = SubjectCatalog.overrides.value[SubjectCatalog.normalizeKey(subject)]
        // The fields are seeded once per opening: the display name, the saved symbol or empty
        // text, and the saved colour or 0.
        val name = remember { mutableStateOf(SubjectCatalog.displayName(subject)) }
        val symbol = remember { mutableStateOf(saved?.iconName.orEmpty()) }
        val color = remember { mutableStateOf(saved?.color ?: 0L) }
        // 0 stands for no chosen colour; then the preview colour comes from
        // SubjectCatalog.colorFor for this subject.
        val current = if (color.value != 0L) Color(color.value) else SubjectCatalog.colorFor(Color(0xFF8E8E93), subject)
        AlertDialog(
            onDismissRequest = onClose,
            title = { Text(SubjectCatalog.displayName(subject)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    OutlinedTextField(name.value, { name.value = it }, Modifier.fillMaxWidth(), label = { Text("Nom affiché") }, singleLine = true)
                    // The symbol keeps only its first two characters as the user types.
                    OutlinedTextField(symbol.value, { symbol.value = it.take(2) }, Modifier.fillMaxWidth(), label = { Text("Symbole") }, singleLine = true)
                    // Thirteen colours in rows of seven give a row of 7 and a row of 6.
                    subjectColors.chunked(7).forEach { row ->
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            row.forEach { value ->
                                val isSelected = Color(value) == current
                                Box(
                                    Modifier
                                        .size(28.dp)
                                        .clip(CircleShape)
                                        .background(Color(value))
                                        .border(if (isSelected) 3.dp else 0.dp, LocalAppColors.current.text, CircleShape)
                                        .clickable { color.value = value }
                                        .semantics {
                                            // Every dot has the same description, so the selected
                                            // flag is what tells them apart.
                                            contentDescription = "Couleur"
                                            this.selected = isSelected
                                        },
                                )
                            }
                        }
                    }
                }
            },
            confirmButton = {
                // Un nom inchangé n'est pas enregistré, pour suivre ÉcoleDirecte s'il change.
                TextButton(onClick = ActionCallback(session, subject, name, symbol, color, selected)) { Text("Enregistrer") }
            },
            dismissButton = {
                Row {
                    TextButton(onClick = ActionRunner(session, selected, subject, 15)::invoke) { Text("Rétablir") }
                    // Cancelling only closes the dialog; the typed values are remembered inside it
                    // and are dropped when it leaves the screen.
                    TextButton(onClick = onClose) { Text("Annuler") }
                }
            },
        )
    }

    /**
     * Écran « Profil » : photo (choisie puis recadrée), prénom et nom affichés, partage de la photo
     * dans la messagerie. Le compte ÉcoleDirecte n'est pas modifié.
     */
    @Composable
    fun shareSettingsRow() {
        val session = cache.current
        val colors = LocalAppColors.current
        val scope = rememberCoroutineScope()
        val picked = remember { mutableStateOf<Bitmap?>(null) }
        val context = LocalContext.current
        // L'image choisie passe par le recadrage avant d'être enregistrée.
        val pickPhoto = rememberPhotoPicker { uri -> UriBitmapLoader(context, picked, 0).invoke(uri) }
        // The name fields and the sharing flag are seeded once from the session and then kept by
        // this screen.
        val first = remember { mutableStateOf(session.getFirstName()) }
        val last = remember { mutableStateOf(session.getLastName()) }
        val share = remember { mutableStateOf(session.sharePhoto) }
        // GradesListContent receives the photo picker launcher and these states to build the
        // profile list.
        val content = GradesListContent(pickPhoto, session, colors, first, last, scope, share)
        LazyColumn(contentPadding = PaddingValues(vertical = 8.dp)) { content(this) }
        // While a picked bitmap is waiting, the crop dialog fills the whole width; dismissing or
        // cancelling clears it without saving.
        picked.value?.let { bitmap ->
            Dialog(onDismissRequest = { picked.value = null }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
                // UiActionHandler kind 15 receives the save function and the picked state, and is
                // called with the cropped bitmap.
                PhotoCrop(bitmap, onCancel = { picked.value = null }, onCropped = UiActionHandler(15, session::saveProfilePhoto, picked)::invoke)
            }
        }
    }

    // Recadrage carré : on déplace et zoome la photo dans le cadre, puis « Choisir » garde ce qui s'y voit.
    @Composable
    private fun PhotoCrop(bitmap: Bitmap, onCancel: () -> Unit, onCropped: (Bitmap) -> Unit) {
        // Zoom 1 and a zero offset mean that without any gesture the crop is the largest centred
        // square.
        val zoom = remember { mutableFloatStateOf(1f) }
        val offset = remember { mutableStateOf(Offset.Zero) }
        // frame, zoom and offset are shared with ComposeScreenLambda kind 5 and read back by
        // cropSquare.
        val frame = remember { mutableFloatStateOf(1f) }
        val density = LocalDensity.current
        Column(
            Modifier.fillMaxSize().background(Color.Black).padding(20.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Text("Déplace et zoome ta photo", Modifier.fillMaxWidth(), color = Color.White, textAlign = TextAlign.Center, style = AppTextStyles.label)
            Spacer(Modifier.height(20.dp))
            // Le cadre, la photo et son voile : ComposeScreenLambda, genre 5.
            BoxWithConstraints(Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(4.dp))) {
                ComposeScreenLambda(density, bitmap, frame, zoom, offset, 5).invoke(this)
            }
            Spacer(Modifier.height(24.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(onClick = onCancel, modifier = Modifier.weight(1f)) { Text("Annuler") }
                // The crop uses the values current at the moment of the tap.
                Button(onClick = { onCropped(cropSquare(bitmap, frame.floatValue, zoom.floatValue, offset.value)) }, modifier = Modifier.weight(1f)) { Text("Choisir") }
            }
        }
    }

    /**
     * Ramène le cadre affiché à un carré de la photo : le côté le plus court remplit le cadre au
     * zoom 1, le déplacement est converti en pixels de la photo. Au-delà de 640 px, réduit à 640.
     */
    internal fun cropSquare(bitmap: Bitmap, frame: Float, zoom: Float, offset: Offset): Bitmap {
        // scale turns photo pixels into frame units at zoom 1: a 1000×800 photo in a 400 frame
        // gives 400 / 800 = 0.5.
        val scale = frame / min(bitmap.width, bitmap.height)
        // The visible side in photo pixels: at zoom 2 it is 400 / (2 × 0.5) = 400 px.
        val cropSize = frame / (zoom * scale)
        // The centre moves against the drag: an x offset of 100 at zoom 2 moves it from 500 to 500
        // − 100 / 1 = 400.
        val centerX = bitmap.width / 2f - offset.x / (zoom * scale)
        val centerY = bitmap.height / 2f - offset.y / (zoom * scale)
        // Edges are clamped inside the bitmap: centre 400 and side 400 give left 200.
        val left = (centerX - cropSize / 2).roundToInt().coerceIn(0, bitmap.width - 1)
        val top = (centerY - cropSize / 2).roundToInt().coerceIn(0, bitmap.height - 1)
        // The side is cut to what fits right of left and below top, and kept at least 1 px: with
        // left 200 and top 200 the limit is min(800, 600), so 400 stays.
        val size = cropSize.roundToInt().coerceAtMost(min(bitmap.width - left, bitmap.height - top)).coerceAtLeast(1)
        val crop = Bitmap.createBitmap(bitmap, left, top, size, size)
        // Crops above 640 px are scaled to 640×640 with filtering; smaller ones are returned as
        // cut, so the result is never larger than 640.
        return if (size > 640) Bitmap.createScaledBitmap(crop, 640, 640, true) else crop
    }
}

// Blocs des listes de GradesListContent : la page « Profil » (0), puis la page des réglages (1).

// Photo de profil : la changer ([onAction] ouvre le choix d'une image) ou la retirer.
@Composable
fun ListHeader(onAction: () -> Unit, repository: SessionRepository, colors: AppColors) {
    // The file check runs again only when photoVersion changes, so saving or removing a photo
    // updates whether "Retirer la photo" appears.
    val hasPhoto = remember(repository.photoVersion.intValue) { repository.getProfilePhotoFile().exists() }
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Both the avatar and the text button below call onAction; TextLambda2 kind 23 sets the
        // avatar's semantics.
        Box(Modifier.clickable(onClick = onAction).semantics { TextLambda2(23)(this) }) {
            SettingsComponents.profileAvatar(112)
        }
        TextButton(onClick = onAction) { Text("Modifier la photo de profil", color = colors.accent) }
        if (hasPhoto) {
            // Removing the photo passes null to saveProfilePhoto.
            TextButton(onClick = { repository.saveProfilePhoto(null) }) { Text("Retirer la photo", color = colors.danger) }
        }
    }
}

// Prénom et nom affichés ; chaque saisie (80 caractères au plus) est enregistrée et envoyée au profil de messagerie, un champ vide reprend le nom du compte.
@Suppress("UNCHECKED_CAST")
@Composable
fun SelectionBlock(repository: SessionRepository, firstState: MutableState<*>, lastState: MutableState<*>) {
    // The states arrive untyped and are cast to String states; a state holding anything else fails
    // when it is read.
    val first = firstState as MutableState<String>
    val last = lastState as MutableState<String>
    Section("Profil", "Le nom affiché dans Campus et dans la messagerie. Ton compte ÉcoleDirecte n'est pas modifié.") {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Each handler gets the edited state first and the other name second, with 0 for the
            // first name and 1 for the last name.
            OutlinedTextField(
                first.value,
                LimitedTextHandler(repository, first, last, 0),
                Modifier.fillMaxWidth(),
                label = { Text("Prénom") },
                singleLine = true,
            )
            OutlinedTextField(
                last.value,
                LimitedTextHandler(repository, last, first, 1),
                Modifier.fillMaxWidth(),
                label = { Text("Nom") },
                singleLine = true,
            )
        }
    }
}

// Partage de la photo dans la messagerie : publiée si activé, retirée sinon.
@Suppress("UNCHECKED_CAST")
@Composable
fun CampusBlock(repository: SessionRepository, campus: CampusModel, shareState: MutableState<*>) {
    // The switch shows the local state; ScreenLambda2 receives the new value together with the
    // session and the campus model.
    val share = shareState as MutableState<Boolean>
    Section("Messagerie", "Tes camarades la verront à côté de ton nom. Tu peux arrêter à tout moment.") {
        SettingsComponents.toggleRow("Partager ma photo dans la messagerie", share.value) { ScreenLambda2(repository, campus, share)(it) }
    }
}

// Chaque ligne des réglages passe sa route à onNavigate (codes de SettingsNavigationAction).
@Suppress("UNCHECKED_CAST")
private fun routes(onEvent: Function1<*, *>) = onEvent as (String) -> Unit

/**
 * ProfileScreenContent kind 1 receives the typed route callback, the session and the palette.
 */
@Composable
fun IntroBlock(onEvent: Function1<*, *>, repository: SessionRepository, colors: AppColors) = ProfileScreenContent(routes(onEvent), repository, colors, 1)()

@Composable
fun ToggleRow(onEvent: Function1<*, *>) {
    val onNavigate = routes(onEvent)
    Section("ÉcoleDirecte") {
        // Each SettingsNavigationAction is remembered per onNavigate, so recompositions reuse it
        // until the callback changes; 12 is given to "Mon compte" and 13 to the school contact
        // row.
        SettingsComponents.actionRow(Icons.Rounded.Badge, Color(0xFF007AFF), "Mon compte", null, false, remember(onNavigate) { SettingsNavigationAction(12, onNavigate) })
        SettingsComponents.settingsDivider()
        SettingsComponents.actionRow(Icons.Rounded.School, Color(0xFF5856D6), "Contacter l'établissement", null, false, remember(onNavigate) { SettingsNavigationAction(13, onNavigate) })
    }
}

@Composable
fun ChoiceRow(onEvent: Function1<*, *>) {
    val onNavigate = routes(onEvent)
    Section("Campus Premium") {
        // "Actif" shows only while premium is active; otherwise the row has no subtitle.
        val subtitle = if (PremiumManager.isPremium()) "Actif" else null
        SettingsComponents.actionRow(Icons.Rounded.AutoAwesome, Color(0xFFAF52DE), "Campus Premium", subtitle, false, remember(onNavigate) { SettingsNavigationAction(11, onNavigate) })
    }
}

@Composable
fun DetailBlock(colors: AppColors, appearanceLabel: String, onEvent: Function1<*, *>, repository: SessionRepository) =
    AppearanceSectionContent(colors, appearanceLabel, routes(onEvent), repository, 1)()

// Section « Scolarité » : objectif, rappel, notifications, assistants et moyennes calculées.
@Composable
fun InfoBlock(repository: SessionRepository, onEvent: Function1<*, *>, goalText: String, reminderText: String) {
    val onNavigate = routes(onEvent)
    val context = LocalContext.current
    val notify = repository.prefs.prefs
    // Notifications read as on when any of the three flags is set; a missing key counts as off.
    val notificationsOn = notify.getBoolean("notify.grades", false) || notify.getBoolean("notify.homework", false) || notify.getBoolean("notify.messages", false)
    val notificationsText = if (notificationsOn) "Activées" else "Désactivées"
    with(SettingsComponents) {
        Section("Scolarité") {
            actionRow(Icons.Rounded.Flag, Color(0xFF34C759), "Objectif de moyenne", goalText, false, remember(onNavigate) { SettingsNavigationAction(17, onNavigate) })
            settingsDivider()
            actionRow(Icons.Rounded.Alarm, Color(0xFFFF9500), "Rappel des devoirs", reminderText, false, remember(onNavigate) { SettingsNavigationAction(18, onNavigate) })
            settingsDivider()
            actionRow(Icons.Rounded.Notifications, Color(0xFFFF3B30), "Notifications", notificationsText, false, remember(onNavigate) { SettingsNavigationAction(19, onNavigate) })
            settingsDivider()
            // The row shows the name of the selected model, or "Non installé" when none is found.
            actionRow(Icons.Rounded.AutoAwesome, Color(0xFFAF52DE), "Assistant IA", app.assistant.AiModelManager.findSelectedModel(context)?.name ?: "Non installé", false, remember(onNavigate) { SettingsNavigationAction(20, onNavigate) })
            // "Activé" shows only while a token is present; otherwise there is no subtitle.
            val connectorText = if (repository.profile.value.tokenState.value != null) "Activé" else null
            actionRow(Icons.Rounded.Forum, Color(0xFF5856D6), "Claude et ChatGPT", connectorText, false, remember(onNavigate) { SettingsNavigationAction(21, onNavigate) })
            settingsDivider()
            // Interrupteur des moyennes calculées à partir des notes.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                iconBadge(Icons.Rounded.Calculate, Color(0xFF5856D6))
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    Text("Moyennes calculées par Campus", style = AppTextStyles.title)
                    Text("À jour dès la dernière note, sans attendre ÉcoleDirecte.", style = AppTextStyles.subtitle, color = LocalAppColors.current.secondaryText)
                }
                // Unlike toggleRow, only the switch reacts here; it shows the stored setting and
                // writes the new value through setComputed.
                switchToggle(repository.getComputedAverage(), repository::setComputed)
            }
        }
    }
}

// Notifications de la messagerie, puis « Confidentialité et aide » (le texte d'aide donne le début de l'identifiant d'installation).
@Composable
fun ActionBlock(repository: SessionRepository, onEvent: Function1<*, *>) {
    // All rows below are remembered with onNavigate, except the tour reset, the statistics row and
    // the storage information row.
    val onNavigate = routes(onEvent)
    val context = LocalContext.current
    MessagingNotificationsSection()
    with(SettingsComponents) {
        // The help text shows only the first eight characters of the installation id.
        Section(
            "Confidentialité et aide",
            "Ton mot de passe est chiffré sur ce téléphone avec le Keystore Android et n'est envoyé qu'à ÉcoleDirecte. Identifiant de cette installation : " +
                repository.authStore.deviceUuid.take(8),
        ) {
            // Ligne d'information : les données restent sur l'appareil.
            actionRow(Icons.Rounded.Storage, Color(0xFF007AFF), "Données stockées", "Sur l'appareil", false, remember { DefaultValueProvider(3) } as () -> Unit)
            settingsDivider()
            actionRow(Icons.Rounded.Slideshow, Color(0xFFFF2D55), "Revoir la présentation", null, false) {
                // Both the live state and the stored flag are reset, so the screen and the saved
                // preference agree.
                repository.tourDone.value = false
                repository.prefs.putBoolean2("tourDone", false)
            }
            settingsDivider()
            actionRow(Icons.Rounded.Feedback, Color(0xFF34C759), "Envoyer un retour", null, false, remember(onNavigate) { SettingsNavigationAction(22, onNavigate) })
            settingsDivider()
            // Lu une fois : le libellé suit ensuite l'état local que la ligne bascule.
            val usage = remember { mutableStateOf(Analytics.isEnabled(context)) }
            // DispatchLambda kind 24 receives the context and the local usage state.
            actionRow(Icons.Rounded.Insights, Color(0xFF8E8E93), "Statistiques d'usage", if (usage.value) "Activées" else "Désactivées", false, DispatchLambda(24, context, usage)::invoke)
        }
    }
}

// « Se déconnecter », qui fait confirmer ([confirmState]).
@Suppress("UNCHECKED_CAST")
@Composable
fun StateBlock(confirmState: MutableState<*>, colors: AppColors) {
    // The untyped state is cast to a Boolean state.
    val confirm = confirmState as MutableState<Boolean>
    val session = cache.current
    SettingsComponents.settingsButton { confirm.value = true }
    // Confirming first closes the dialog and then logs out; dismissing only resets the flag.
    if (confirm.value) SettingsComponents.LogoutConfirm({ confirm.value = false }) { confirm.value = false; session.logout() }
}

/**
 * Hands this item scope to DialogButtonContent.CampusTitle.
 */
@Composable
fun LazyItemScope.ListFooter() = DialogButtonContent.CampusTitle(this)

// Le rappel quotidien des devoirs (minutes depuis minuit, -1 = désactivé), enregistré et replanifié.
fun scheduleReminder(session: SessionRepository, context: Context, launcher: ActivityResultLauncher<String>, reminder: MutableIntState, minutes: Int) =
    SettingsComponents.saveReminderTime(session, context, launcher, reminder, minutes)
