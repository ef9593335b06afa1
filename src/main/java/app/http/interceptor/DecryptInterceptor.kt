/*
 * Replaces the body of each successful response with its decrypted form. The raw body is fully
 * buffered, read as text in the declared charset or UTF-8, stripped of double quotes, and
 * decrypted by AesDecryptor. It is then rebuilt with the original content type. On any exception
 * the original response is returned.
 */
package app.http.interceptor

import ad.bridge.AesDecryptor
import ad.bridge.AppLogger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.nio.charset.Charset

public class DecryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        // Unsuccessful responses skip decryption and are returned as they are.
        if (!response.isSuccessful) return response
        val responseBody = response.body
        if (responseBody != null) {
            try {
                // http请求实际会返回的数据
                val source = responseBody.source()
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer: Buffer = source.buffer //缓存, 将数据完全读出
                var charset = Charset.forName("UTF-8")  //默认字符的编码
                val contentType = responseBody.contentType()
                if (contentType != null) { //不为空就默认指定编码
                    charset = contentType.charset(charset)
                }
                // Reading from a clone leaves the buffered original unread. If decryption throws,
                // the untouched response can still be read.
                val jString = AesDecryptor.decrypt(buffer.clone().readString(charset).replace("\"", ""))
                AppLogger.info("解密后数据:" + jString)
                val body = jString.trim().toResponseBody(contentType)
                response = response.newBuilder().body(body).build()
            } catch (e: Exception) {
                // 如果解密过程失败，记录异常并返回原始响应
                AppLogger.error("解密异常====》$e")
            }
        }else AppLogger.info("响应体为空")
        return response
    }
}
