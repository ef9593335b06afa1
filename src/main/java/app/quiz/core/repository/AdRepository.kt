/*
 * The app's one API client: builds the OkHttp client with the project's interceptors (headers, request
 * encryption, response decryption, logging through HttpLogger), and Retrofit over it with the Gson converter and
 * the RxJava2 call adapter. Every caller reaches the service as AdRepository.AdRepositoryHolder.apiHolder.api
 * (Java: AdRepository.AdRepositoryHolder.apiHolder.getApi()).
 *
 * The base URL is the system property "backend.url", default http://127.0.0.1:18080/ (this machine); the
 * backend stand-in (stubs/app/backend/BackendServer) sets it to the address it listens on. It is read when the
 * holder is first touched.
 *
 * An envelope whose code is not ApiResponse2.SUCCESS becomes an ApiException(code, msg, data) in the stream, so
 * observers get it in onError (ApiObserver: "444" logs out, "10000" empty data, else a toast).
 */
package app.quiz.core.repository

import app.error.ApiException
import app.http.interceptor.DecryptInterceptor
import app.http.interceptor.EncryptInterceptor
import app.http.interceptor.HeaderInterceptor
import app.http.interceptor.HttpLogger
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class AdRepository private constructor() {

    val api: ApiService

    init {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(EncryptInterceptor())
            .addInterceptor(DecryptInterceptor())
            // Last, so it logs the encrypted request as sent and the answer before decryption.
            .addInterceptor(HttpLoggingInterceptor(HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
            .build()
        api = Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url") ?: "http://127.0.0.1:18080/")
            .client(client)
            .addConverterFactory(ServerCodeConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    object AdRepositoryHolder {
        @JvmField
        val apiHolder = AdRepository()
    }

    /** Lets Gson read the body, then throws ApiException for an envelope whose code is not success. */
    private class ServerCodeConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            val next = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
            return Converter<ResponseBody, Any> { body ->
                val value = next.convert(body)
                if (value is ApiResponse2<*> && value.code != ApiResponse2.SUCCESS) {
                    throw ApiException(value.code, value.msg, value.data)
                }
                value
            }
        }
    }
}
