/*
 * Encrypts text with an RSA public key for transport as text: the key string is Base64-decoded
 * into an X.509 public key, the message's UTF-8 bytes are encrypted with PKCS#1 padding, and the
 * ciphertext is returned Base64-encoded.
 */
package ru.dorletix.core.util

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * PKCS#1 padding takes at least 11 bytes of the key's block, so longer messages make doFinal
 * throw.
 */
const val CRYPTO_TRANSFORM = "RSA/ECB/PKCS1Padding"
const val CRYPTO_METHOD = "RSA"

fun encryption(text: String): String =
    encrypt(
        text,
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2pmm/NGAPoi1yRtJQ6M/HnI1wog" +
                "ATo5jezm0B1NELYmpeCt1DgxBFwmbTBRGh7GBi8HzzPW+m4ZsMxP8WDBmxvEjMHJRyVu5" +
                "nqbYGd38KRB4A0RYQfBAVj/ENF/IKELjtOcU9wXdwku1Hx7T+8d7xL+ScliVHvFPtTYyP" +
                "rXluQAYUs9Qe0R/Oj0BHRzUisTb7vqHmLeuMx2j9vSnG5iNxL8XLV3viHf7mGXLHtH3sp" +
                "hq0L1kI5+2a0TwUVh2vtF8Lx/TdHXfOM6gA9lrFGrP51ExQ2RdGrieFf0XWD9KQ3LEp+8" +
                "+JZUeR41hFmbVLgqa4Ed8c0pt2KZUpN7xC2fKsQIDAQAB"
    )

fun encrypt(message: String, key: String): String {
    val publicKey = key.toPublicKey()
    val cipher = Cipher.getInstance(CRYPTO_TRANSFORM)
    cipher.init(Cipher.ENCRYPT_MODE, publicKey)
    val encryptedBytes = cipher.doFinal(message.toByteArray(StandardCharsets.UTF_8))
    // Base64.DEFAULT adds line breaks to the output.
    return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
}

fun String.toPublicKey(): PublicKey {
    // Invalid Base64 throws here, and bytes that are not an X.509 key make generatePublic throw.
    val keyBytes = Base64.decode(this, Base64.DEFAULT)
    val keySpec = X509EncodedKeySpec(keyBytes)
    val keyFactory = KeyFactory.getInstance(CRYPTO_METHOD)
    return keyFactory.generatePublic(keySpec)
}
