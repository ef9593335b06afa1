/*
 * Decrypts Base64 text with AES and returns the result as a UTF-8 string. decrypt keys an AES
 * cipher with the bytes of getKey, turns the input into bytes with the local Base64 decoder, and
 * runs doFinal on them. getKey chooses between two CipherUtil keys depending on whether appIds
 * holds a given id. decodeBase64 moves all non-whitespace to the front of the array, decodes every
 * full 4-char group, and then handles the last group, which may carry zero, one or two padding
 * chars.
 */
package ad.bridge

import com.qb.secret.CipherUtil
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

object AesDecryptor {
    /**
     * getKey checks this array to choose between the secret key and the signature key.
     */
    val appIds = arrayOf("WSWDW")

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(input: String): String {
        // Plain "AES" leaves the mode and padding to the provider's default, usually ECB with
        // PKCS5 padding, so the decoded input must be a whole number of 16-byte blocks.
        val cipher = Cipher.getInstance("AES")
        // The key string's bytes are used unchanged, so they must be 16, 24 or 32 bytes long or
        // init throws InvalidKeyException.
        val key = getKey().toByteArray()
        val secretKeySpec = SecretKeySpec(key, "AES")
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
        val decoded = decodeBase64(input)
        val decryptedBytes = cipher.doFinal(decoded)
        return String(decryptedBytes)
    }

    fun getKey(): String {
        if (appIds.contains("CYYHJA")) {
            return CipherUtil.getSecretKey("CYYHJA")
        }
        return CipherUtil.getSignatureKey("YOUR_QBAD_APP_ID")
    }

    // Base64 decoding that skips whitespace; returns null for malformed input
    private fun decodeBase64(input: String): ByteArray? {
        // Kept characters are moved to the front of the same array and length counts them;
        // anything past length is ignored from here on.
        val chars = input.toCharArray()
        var length = 0
        for (i in chars.indices) {
            val c = chars[i]
            if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                chars[length] = chars[i]
                length++
            }
        }
        // Only whole 4-char groups pass, e.g. 10 kept chars return null and 12 give 3 groups.
        if (length % 4 != 0) return null
        val groups = length / 4
        // Input that is empty or all whitespace decodes to an empty array.
        if (groups == 0) return ByteArray(0)

        val table = Base64Codec.decodeTable
        // Sized for an unpadded tail; a padded tail returns a shorter copy below.
        val out = ByteArray(groups * 3)
        var group = 0
        var charIndex = 0
        var outIndex = 0
        // Decodes every group but the last; each one turns four 6-bit values into three bytes.
        while (group < groups - 1) {
            val c0 = chars[charIndex++]
            if (!Base64Codec.isValidChar(c0)) return null
            val c1 = chars[charIndex++]
            if (!Base64Codec.isValidChar(c1)) return null
            val c2 = chars[charIndex++]
            if (!Base64Codec.isValidChar(c2)) return null
            val c3 = chars[charIndex++]
            if (!Base64Codec.isValidChar(c3)) return null
            val b0 = table[c0.code].toInt()
            val b1 = table[c1.code].toInt()
            val b2 = table[c2.code].toInt()
            val b3 = table[c3.code].toInt()
            // First byte is all six bits of b0 plus the top two bits of b1; the next two lines
            // take the remaining bits in order.
            out[outIndex++] = ((b0 shl 2) or (b1 shr 4)).toByte()
            out[outIndex++] = (((b1 and 0xf) shl 4) or ((b2 shr 2) and 0xf)).toByte()
            out[outIndex++] = ((b2 shl 6) or b3).toByte()
            group++
        }

        // Last group may carry padding
        val c0 = chars[charIndex++]
        if (!Base64Codec.isValidChar(c0)) return null
        val c1 = chars[charIndex++]
        if (!Base64Codec.isValidChar(c1)) return null
        val b0 = table[c0.code].toInt()
        val b1 = table[c1.code].toInt()
        // c2 and c3 are read before any check because either may be a padding char.
        val c2 = chars[charIndex]
        val c3 = chars[charIndex + 1]
        // No padding, so the buffer is already full and is returned as is.
        if (Base64Codec.isValidChar(c2) && Base64Codec.isValidChar(c3)) {
            val b2 = table[c2.code].toInt()
            val b3 = table[c3.code].toInt()
            out[outIndex] = ((b0 shl 2) or (b1 shr 4)).toByte()
            out[outIndex + 1] = (((b1 and 0xf) shl 4) or ((b2 shr 2) and 0xf)).toByte()
            out[outIndex + 2] = (b3 or (b2 shl 6)).toByte()
            return out
        }
        if (Base64Codec.isPadding(c2) && Base64Codec.isPadding(c3)) {
            // One byte remains, so the low four bits of b1 carry nothing and must be zero.
            if ((b1 and 0xf) != 0) return null
            // group equals groups - 1 here; with 3 groups size is 6 and the result holds 7 bytes.
            val size = group * 3
            val result = ByteArray(size + 1)
            System.arraycopy(out, 0, result, 0, size)
            result[outIndex] = ((b0 shl 2) or (b1 shr 4)).toByte()
            return result
        }
        if (!Base64Codec.isPadding(c2) && Base64Codec.isPadding(c3)) {
            val b2 = table[c2.code].toInt()
            // Two bytes remain, so the low two bits of b2 must be zero.
            if ((b2 and 3) != 0) return null
            val size = group * 3
            val result = ByteArray(size + 2)
            System.arraycopy(out, 0, result, 0, size)
            result[outIndex] = ((b0 shl 2) or (b1 shr 4)).toByte()
            result[outIndex + 1] = (((b2 shr 2) and 0xf) or ((b1 and 0xf) shl 4)).toByte()
            return result
        }
        // Any other mix, such as padding followed by a data char, is rejected.
        return null
    }
}
