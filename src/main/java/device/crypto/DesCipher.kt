/*
 * Decrypts hex-encoded Triple DES text in CBC mode with PKCS5 padding, using a key and IV held as
 * constants. It returns the input itself if any step throws.
 */
package device.crypto

import codec.HexCodec
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec
import javax.crypto.spec.IvParameterSpec

object DesCipher {
    private const val secretKey = "DESEDE_KEY_PLACEHOLDER24"
    private const val iv = "01234567"
    private const val encoding = "utf-8"

    // Returns the input unchanged when it cannot be decrypted.
    @JvmStatic
    fun decrypt(encryptText: String) = try {
        // DESedeKeySpec takes the first 24 bytes of the key string and throws if there are fewer.
        val deSedeKeySpec = DESedeKeySpec(secretKey.toByteArray())
        val keyFactory = SecretKeyFactory.getInstance("desede")
        val key = keyFactory.generateSecret(deSedeKeySpec)
        val cipher = Cipher.getInstance("desede/CBC/PKCS5Padding")
        // The eight-character IV string gives the 8-byte IV that DESede CBC needs.
        val ips = IvParameterSpec(iv.toByteArray())
        cipher.init(Cipher.DECRYPT_MODE, key, ips)
        // Any exception from hex decoding, a bad key or bad padding ends in the catch below.
        val result = cipher.doFinal(HexCodec.toBytes(encryptText))
        String(result, Charset.forName(encoding))
    } catch (ex : Exception){
        encryptText
    }
}
