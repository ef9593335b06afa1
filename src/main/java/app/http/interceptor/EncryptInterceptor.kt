/*
 * Encrypts the body of POST requests before they are sent. The body is written to a buffer and
 * read as trimmed text. It is then AES-encrypted in ECB mode with PKCS5 padding, Base64-encoded,
 * and sent as the new body with the original media type. Other methods, requests without a body
 * and multipart bodies pass through unchanged. If encryption fails, the original request is sent.
 */
package app.http.interceptor

import ad.bridge.AesDecryptor
import ad.bridge.AppLogger
import ad.bridge.Base64Codec
import com.qb.secret.CipherUtil
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

public class EncryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var charset = Charset.forName("UTF-8")
        val method = request.method.lowercase(Locale.ROOT)
        // Lowercasing then trimming lets "POST" and padded method strings still match.
        if (method.trim() == "post") {
            val requestBody = request.body
            if (requestBody != null) {
                val mediaType = requestBody.contentType()
                if (mediaType != null) {
                    charset = mediaType.charset(charset)
                    // Multipart bodies are sent as they are, before any buffering takes place.
                    if (mediaType.type.lowercase(Locale.ROOT) == "multipart") return chain.proceed(request)
                }
                try {
                    // 将 RequestBody写入缓冲区
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    val readString = buffer.readString(charset).trim()
                    AppLogger.info("POST传参：" + readString)
                    // 加密
                    var encrypt = ""
                    try {
                        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                        // When AesDecryptor.appIds contains CYYHJA, the key comes from
                        // CipherUtil's secret key; otherwise it comes from the signature key. Its
                        // bytes must be 16, 24 or 32 long, or init throws.
                        val key =
                            if (AesDecryptor.appIds.contains("CYYHJA")) CipherUtil.getSecretKey("CYYHJA")
                            else CipherUtil.getSignatureKey("YOUR_QBAD_APP_ID")
                        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
                        encrypt = Base64Codec.encode(cipher.doFinal(readString.toByteArray()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Rethrowing moves the failure to the outer catch. That catch logs it and
                        // lets the unencrypted request through.
                        throw e
                    }
                    // 构建新的 RequestBody
                    val body = encrypt.toRequestBody(mediaType)
                    request = request.newBuilder().post(body).build()
                } catch (e: Exception) {
                    // 如果加密过程失败，记录异常并放行请求
                    AppLogger.error("加密异常====》$e")
                }
            }
        }
        return chain.proceed(request)
    }
}
