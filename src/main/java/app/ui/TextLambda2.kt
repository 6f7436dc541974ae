package app.ui

import app.campus.Grade
import app.campus.Homework
import app.effects.EmptyDisposable
import app.subject.SubjectCatalog

/**
 * kind selects the behaviour. Some cases return a value; the rest act on the argument and return
 * Unit.
 */
class TextLambda2(
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> F0.v_2.d(p1 as F0.k_2, "Autre barème")
            1 -> F0.v_2.d(p1 as F0.k_2, "Autre coefficient")
            2 ->
                F0.v_2.d(p1 as F0.k_2, "Graphique de la moyenne cumulée sur 20. Fais glisser le doigt pour explorer les jours.")
            3 -> {
                val grade = p1 as Grade
                // For value 15, outOf 20 and coef 2, this gives "15/20, coef. 2".
                return "${grade.value}/${grade.outOf}, coef. ${grade.coef}"
            }
            4 -> return (p1 as Grade).id
            5 -> return (p1 as Shortcut).route
            6 -> F0.v_2.d(p1 as F0.k_2, "Réglages et profil")
            7 -> F0.v_2.d(p1 as F0.k_2, "Photo de profil et compte")
            8 -> {} // draws nothing
            9 -> t.f_2.O(p1 as t.f_2, 3, ComposableSingletonsE.rowItem)
            10 -> return (p1 as Grade).id
            11 -> F0.v_2.d(p1 as F0.k_2, "Options")
            12 -> {
                val homework = p1 as Homework
                return SubjectCatalog.displayName(homework.subject) + " (" + i5.n_2.u0(3, GradeComponents.formatDayOfWeek(homework.date)) + ".)"
            }
            13 -> F0.v_2.d(p1 as F0.k_2, "Ajouter un devoir personnel")
            14 -> {
                // Enter and exit transitions for the animated content.
                val divideByThree = TextLambda2(15)
                val threshold = Q2.d_2.E(1, 1)
                val offsetSpec = m.d_2.q(0.0f, 400.0f, T0.h_2(threshold), 1)
                val offset = Y.c_2(3, divideByThree)
                return g4.e.u(
                    l.E_2(l.U_2(null, l.S_2(offset, offsetSpec), null, null, false, null, 61))
                        .a(l.z_2.b(null, 0.0f, 3)),
                    l.z_2.c(null, 3),
                )
            }
            // Integer division truncates, so 100 becomes 33.
            15 -> return (p1 as Int) / 3
            16 -> F0.v_2.d(p1 as F0.k_2, "Dossiers et année")
            17 -> return i5.n_2.u0(1, p1 as String)
            // Kinds 18 and 19 behave identically.
            18 -> return i5.u_2.P(p1 as String, "mails-", false)
            19 -> return i5.u_2.P(p1 as String, "mails-", false)
            20 -> {} // the Boolean argument is ignored
            21 -> (p1 as h0.P_2).f(1)
            22 -> {
                p1 as j0.d_2
                j0.d_2.g0(
                    p1,
                    h0.v_2.c(0.55f, h0.v_2.b),
                    0L,
                    0L,
                    0.0f,
                    0,
                    126
                )
                val fillColor = h0.v_2.g
                // The fill and the 2-wide outline share the radius minSide / 2, so the outline
                // lies on the fill's edge.
                val minSide = g0.f_2.c(p1.d())
                val divisor = 2f
                j0.d_2.y0(
                    p1,
                    fillColor,
                    minSide / divisor,
                    0L,
                    null,
                    0,
                    60
                )
                j0.d_2.y0(
                    p1,
                    h0.v_2.c(0.7f, h0.v_2.d),
                    g0.f_2.c(p1.d()) / divisor,
                    0L,
                    j0.h_2(2.0f, 0.0f, 0, 0, 30),
                    0,
                    108
                )
            }
            23 -> F0.v_2.d(p1 as F0.k_2, "Modifier la photo de profil")
            // The result is two lowercase hex digits, zero-padded. Negative bytes wrap around, so
            // 10 gives "0a" and -1 gives "ff".
            24 -> return "%02x".format(p1 as Byte)
            25 -> return "%02x".format(p1 as Byte)
            // Each item starts on a new line with a bullet, so joined items form a list.
            26 -> return "\n• $p1"
            27 -> {
                // Returns the first non-empty part. If every part is empty, it throws
                // NoSuchElementException.
                for (part in O4.m_2.F0(1, (p1 as i5.j_2).a())) {
                    val partName = part as String
                    if (partName.isNotEmpty()) return partName
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
            28 -> return EmptyDisposable()
            else -> F0.v_2.d(p1 as F0.k_2, "Envoyer le vocal")
        }
        return Unit
    }
}
