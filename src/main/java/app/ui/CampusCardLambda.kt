/*
 * Draws the campus card as Compose content lambdas. The fallback kind wraps a CampusCard around a
 * new kind-0 instance, and kind 0 draws the card body: two buttons and an optional last-sync
 * caption. Both click handlers sit in the composer's remembered slots so recomposition reuses
 * them. Session state is read during composition, so the buttons and caption follow the syncing
 * status and sync time.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.campus.CampusModel
import app.campus.AiConnector
import app.subject.AppTextStyles
import java.text.DateFormat
import java.util.Date

/**
 * kind picks the branch in invoke: 0 draws the inner content, and any other value draws the card
 * itself. campus, session and navigator are only captured for the click handlers and the nested
 * content.
 */
class CampusCardLambda(
    val campus: CampusModel,
    val session: AiConnector,
    val navigator: O.Z_2,
    val kind: Int
) : (Any?, Any?, Any?) -> Any? {
    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                    val p2 = p2 as Composer
                    val p3 = (p3 as Number).toInt()
                    // The body is skipped only when p3's change bits report no change and the
                    // composer is skipping. Otherwise every call below runs in the same order on
                    // each pass, which the group and slot calls rely on.
                    if ((p3 and 0x11) == 16 && p2.skipping) {
                        p2.skipToGroupEnd()
                    } else {
                        p2.startReplaceGroup(931155777)
                        // The non-short-circuit or compares both instances on every pass. If
                        // either campus or session is a different instance, the cached
                        // CampusActionLambda is replaced.
                        val invalid = p2.changedInstance(campus) or p2.changedInstance(
                            session
                        )
                        var onClick = p2.rememberedValue()
                        if (invalid || onClick == Composer.Empty) {
                            onClick = CampusActionLambda(1, campus, session)
                            p2.updateRememberedValue(onClick)
                        }
                        p2.endReplaceGroup()
                        // The third argument is the negation of session.isSyncing(), read on each
                        // recomposition, so it is false while a sync is running.
                        K.M1_2.h(
                            onClick as () -> Unit,
                            null,
                            !session.isSyncing(),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            W.f_2.b(998203203, SessionContentLambda(session, 1), p2),
                            p2,
                            805306368,
                            506
                        )
                        p2.startReplaceGroup(931165288)
                        var secondClick = p2.rememberedValue()
                        // This handler has no change check. It is created only when the slot is
                        // empty and is then reused on every later recomposition.
                        if (secondClick == Composer.Empty) {
                            secondClick = StateActionLambda(1, navigator)
                            p2.updateRememberedValue(secondClick)
                        }
                        p2.endReplaceGroup()
                        K.M1_2.h(
                            secondClick as () -> Unit,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            CampusComposableSingletons.buttonContent,
                            p2,
                            805306374,
                            510
                        )
                        // Last sync time
                        val syncedAt = session.syncedAtState.value as Long?
                        if (syncedAt != null) {
                            // Only the time of day is formatted, in the short style of
                            // GradeComponents.frenchLocale, so the date is dropped. A null
                            // syncedAt skips the whole caption.
                            val text = "Dernière mise à jour : " + DateFormat.getTimeInstance(
                                DateFormat.SHORT,
                                GradeComponents.frenchLocale
                            ).format(Date(syncedAt))
                            val style = AppTextStyles.caption
                            val color = (p2.consume(K.b0_2.a) as K.Z_2).s
                            K.Y3_2.b(
                                text,
                                androidx.compose.foundation.layout.a_2.o(
                                    Modifier,
                                    12f,
                                    0f,
                                    0f,
                                    0f,
                                    14
                                ),
                                color,
                                0L,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                style,
                                p2,
                                48,
                                1572864,
                                65528
                            )
                        }
                    }
                    // Returns Unit whether the body ran or was skipped.
                    return Unit
                }
            else -> {
                    val p2 = p2 as Composer
                    val p3 = (p3 as Number).toInt()
                    if ((p3 and 0x11) == 16 && p2.skipping) {
                        p2.skipToGroupEnd()
                    } else {
                        // This is the outer card. Its content gets a fresh kind-0 instance
                        // carrying the same campus, session and navigator, so the inner body
                        // renders inside this card.
                        GradeComponents.CampusCard(
                            androidx.compose.foundation.layout.c_2.d(Modifier, 1f),
                            null,
                            0f,
                            0f,
                            W.f_2.b(582915872, CampusCardLambda(campus, session, navigator, 0), p2),
                            p2,
                            24582
                        )
                    }
                    return Unit
                }
        }
    }
}
