package com.quavizo.lehihi.union.net

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

/**
 * Encrypts the signed request string: DES (ECB, PKCS5 padding) with the first 8 bytes of the
 * app's DES key, then standard Base64 on one line.
 */
object Des {

    fun encode(s: String): String {
        val key = SecretKeyFactory.getInstance("DES")
                .generateSecret(DESKeySpec(AppConfig.desKey().toByteArray(Charsets.UTF_8)))
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(s.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
