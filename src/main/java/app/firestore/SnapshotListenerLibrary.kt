// Library code merged by R8 into SnapshotListener.kt (Firebase Firestore: the internal listeners that turn a view
// snapshot into a DocumentSnapshot, kind 0, or a QuerySnapshot, kind 1), moved here unchanged so that the app part
// stands alone; it stays out of the build (the Firestore library, here its stand-in in stubs/, is the copy built).
package app.firestore

import l4.M_2
import O3.D_2
import R3.k_2

// kind selects the body: 0 = single document, 1 = query, otherwise the conversation list of a chat repository
class SnapshotListenerLibrary(
    val kind: Int,
    val owner: Any?,
    val arg: Any?
) : i_2<Any?> {

    override fun a(value: Any?, error: s_2?) {
        when (kind) {
            0 -> {
                // The value is nullable because error events carry no value.
                val viewSnapshot = value as D_2?
                val ref = owner as g_2
                val listener = arg as i_2<Any?>
                // An error is passed on with a null value and stops here, before the value checks
                // below.
                if (error != null) {
                    listener.a(null, error)
                    return
                }
                M_2.t(viewSnapshot != null, "Got event without value or error set")
                // A single-document listen must yield zero or one document.
                M_2.t(viewSnapshot!!.b.a.size() <= 1, "Too many documents returned on a document query")
                val doc = viewSnapshot.b.a.b(ref.a) as k_2?
                val documentSnapshot =
                    if (doc != null) {
                        h_2(
                            ref.b,
                            doc.a,
                            doc,
                            viewSnapshot.e,
                            viewSnapshot.f.a.a(doc.a)
                        )
                    } else {
                        // A document that was not found still produces a snapshot, built from the
                        // reference's own key with no document and a false flag.
                        h_2(
                            ref.b,
                            ref.a,
                            null,
                            viewSnapshot.e,
                            false
                        )
                    }
                listener.a(documentSnapshot, null)
            }
            1 -> {
                // The value is nullable because error events carry no value.
                val viewSnapshot = value as D_2?
                val state = owner as y_2
                val listener = arg as i_2<Any?>
                // An error is passed on with a null value and stops here, before the value checks
                // below.
                if (error != null) {
                    listener.a(null, error)
                    return
                }
                M_2.t(viewSnapshot != null, "Got event without value or error set")
                listener.a(
                    B_2(state, viewSnapshot!!, state.b),
                    null
                )
            }
            else -> error(kind)
        }
    }
}
