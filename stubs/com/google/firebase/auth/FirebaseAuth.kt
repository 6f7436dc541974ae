// Stand-in for Firebase Auth (not served by the registry): signs in, per FirebaseApp and in memory, with the token it is handed.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.util.UUID

/**
 * Custom token rule: the user id is the token's text up to its first '.', or the whole token when it
 * has none (the app's relay hands out "<uid>.<anything>"). A signed-in user's ID token is the token it
 * signed in with, so the relay reads the uid back with the same rule. Anonymous users get a random uid,
 * which is also their ID token.
 */
class FirebaseAuth private constructor(val app: FirebaseApp) {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        require(token.isNotEmpty()) { "Given String is empty or null" }
        val uid = token.substringBefore('.')
        if (uid.isEmpty()) return Tasks.forException(FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", "The custom token has no user id."))
        return signIn(uid, token)
    }

    fun signInAnonymously(): Task<AuthResult> {
        val uid = UUID.randomUUID().toString().replace("-", "").take(28)
        return signIn(uid, uid)
    }

    fun signOut() {
        currentUser = null
    }

    private fun signIn(uid: String, idToken: String): Task<AuthResult> {
        val user = FirebaseUser(this, uid, idToken)
        currentUser = user
        return Tasks.forResult(object : AuthResult {
            override val user: FirebaseUser = user
        })
    }

    companion object {
        private val instances = HashMap<String, FirebaseAuth>()

        @JvmStatic
        fun getInstance(): FirebaseAuth = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth = synchronized(instances) { instances.getOrPut(app.name) { FirebaseAuth(app) } }
    }
}

class FirebaseUser internal constructor(private val auth: FirebaseAuth, val uid: String, private val idToken: String) {
    /** The token never expires here, so [forceRefresh] changes nothing; a signed-out user gets none. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        if (auth.currentUser === this) Tasks.forResult(GetTokenResult(idToken))
        else Tasks.forException(FirebaseAuthException("ERROR_NO_SIGNED_IN_USER", "This user is signed out."))
}

interface AuthResult {
    val user: FirebaseUser?
}

class GetTokenResult internal constructor(val token: String?)

open class FirebaseAuthException(val errorCode: String, detailMessage: String) : FirebaseException(detailMessage)
