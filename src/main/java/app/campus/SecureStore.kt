package app.campus

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypted key/value store for the session secrets (token, password, 2FA proof). Each value is
 * encrypted with AES/GCM and written Base64-encoded, IV first, into its own SharedPreferences.
 *
 * The key lives in the Android Keystore. Only when no "AndroidKeyStore" provider exists (as under
 * Robolectric, where the Keystore can't work) is a random AES key kept in the app's own prefs
 * instead; that file is separate, so clearing [prefs] at logout keeps the key.
 */
class SecureStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("campus.secure", Context.MODE_PRIVATE)
    private val keyPrefs = context.getSharedPreferences("campus.secure.key", Context.MODE_PRIVATE)
    private val key: SecretKey by lazy { keystoreKey() ?: prefsKey() }

    /** A null value removes the entry. */
    fun putEncrypted(name: String, value: String?) {
        if (value == null) {
            prefs.edit().remove(name).apply()
            return
        }
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, key) }
        val sealed = cipher.iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        prefs.edit().putString(name, Base64.encodeToString(sealed, Base64.NO_WRAP)).apply()
    }

    /** Null when nothing is stored, or when the value no longer decrypts (key lost). */
    fun get(name: String): String? {
        val stored = prefs.getString(name, null) ?: return null
        return runCatching {
            val sealed = Base64.decode(stored, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, sealed, 0, IV_SIZE))
            String(cipher.doFinal(sealed, IV_SIZE, sealed.size - IV_SIZE), Charsets.UTF_8)
        }.getOrNull()
    }

    private fun keystoreKey(): SecretKey? = runCatching {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val key = keyStore.getKey(KEY_ALIAS, null) as? SecretKey
            ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore").run {
                init(
                    KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
                )
                generateKey()
            }
        // A key the provider can't use counts as no Keystore.
        key.also { Cipher.getInstance(TRANSFORMATION).init(Cipher.ENCRYPT_MODE, it) }
    }.getOrNull()

    private fun prefsKey(): SecretKey {
        val saved = keyPrefs.getString("key", null)?.let { Base64.decode(it, Base64.NO_WRAP) }
        val bytes = saved ?: KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().encoded
            .also { keyPrefs.edit().putString("key", Base64.encodeToString(it, Base64.NO_WRAP)).apply() }
        return SecretKeySpec(bytes, "AES")
    }

    private companion object {
        const val KEY_ALIAS = "campus.session"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_SIZE = 12
    }
}
