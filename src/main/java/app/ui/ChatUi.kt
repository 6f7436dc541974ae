/*
 * Holds shared chat visuals: a stable name color per sender, message time formatting, the
 * conversation avatar, and the texts and icons of a conversation's menu. The avatar background
 * also uses senderColor, so the same id gets the same color in names and avatars.
 */
package app.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Block
import androidx.compose.material.icons.rounded.Group
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat2.ChatRepository
import app.chat2.Conversation
import app.subject.AppColors
import app.subject.LocalAppColors
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * senderColor picks from these eight values with Math.floorMod, so a negative hashCode still gives
 * an index from 0 to 7; for example, hashCode -3 gives 5. String.hashCode is fixed for a given
 * string, so an id keeps its color across launches.
 */
private val senderColors = listOf(0xFF007AFF, 0xFFFF9500, 0xFF34C759, 0xFFAF52DE, 0xFFFF2D55, 0xFF5AC8FA, 0xFFFF3B30, 0xFF5856D6)

/** Dans un groupe, chaque élève garde sa couleur de nom. */
fun senderColor(id: String): Color = Color(senderColors[Math.floorMod(id.hashCode(), senderColors.size)])

/**
 * One immutable formatter is reused for every call. HH gives 24-hour time, for example 14:05, and
 * the date is dropped.
 */
private val messageTime = DateTimeFormatter.ofPattern("HH:mm")

fun formatMessageTime(time: LocalDateTime): String = time.format(messageTime)

/** L'avatar d'une conversation : la photo partagée, sinon les initiales (un groupe : son icône) ; un point vert en ligne. */
@Composable
fun Avatar(id: String, name: String, size: Dp, isGroup: Boolean, photo: ByteArray?, online: Boolean) {
    val colors = LocalAppColors.current
    // The photo is decoded only when the array changes. An array that BitmapFactory cannot decode
    // gives null and falls back exactly as a missing photo does.
    val image = remember(photo) { photo?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap() }
    Box(Modifier.size(size)) {
        Box(Modifier.size(size).clip(CircleShape).background(senderColor(id)), contentAlignment = Alignment.Center) {
            // A photo wins over the group icon, and the icon wins over initials. Initials take the
            // first letter of up to two space-separated words, so "Ab Cd Ef" gives "AC". Their
            // font size is 0.38 of the avatar size, so 40dp gives about 15sp.
            when {
                image != null -> Image(image, null, Modifier.size(size), contentScale = ContentScale.Crop)
                isGroup -> Icon(Icons.Rounded.Group, null, tint = Color.White)
                else -> Text(name.split(' ').mapNotNull { it.firstOrNull() }.take(2).joinToString(""), color = Color.White, fontSize = (size.value * 0.38f).sp)
            }
        }
        // The online dot is a quarter of the avatar's size and sits at the bottom-end corner. Its
        // ring in the background color sets it apart from the circle.
        if (online) Box(Modifier.align(Alignment.BottomEnd).size(size / 4).clip(CircleShape).background(colors.success).border(1.5.dp, colors.background, CircleShape))
    }
}

// Entrées du menu d'une conversation (ScreenContent.kt) : la sourdine, « Bloquer » et « Quitter le groupe ».
@Composable
fun ToggleItemText(repository: ChatRepository, conversation: Conversation) =
    Text(if (conversation.id in repository.getMutedSet()) "Réactiver les notifications" else "Mettre en sourdine")

/**
 * "Bloquer" and "Quitter le groupe" below use the danger color, like their icons.
 */
@Composable
fun DirectActionText(colors: AppColors) = Text("Bloquer", color = colors.danger)

@Composable
fun DirectActionIcon(colors: AppColors) = Icon(Icons.Rounded.Block, null, tint = colors.danger)

@Composable
fun GroupActionText(colors: AppColors) = Text("Quitter le groupe", color = colors.danger)

@Composable
fun GroupActionIcon(colors: AppColors) = Icon(Icons.AutoMirrored.Rounded.Logout, null, tint = colors.danger)
