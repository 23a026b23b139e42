/*
 * Holds the service base URLs and builds the OkHttp client used for requests. Each URL getter
 * reads a system property on every access and falls back to a fixed staging address when that
 * property is unset.
 */
package co.jalrovan.utils

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class Constans() {
    companion object {
        val BASE_URL_STAGING: String get() = System.getProperty("gredu.url.staging", "https://staging.student.example/student-service/")
        val URL_LIBRARY: String get() = System.getProperty("gredu.url.library", "https://staging.elibrary.example/")
        val URL_SCHOOL: String get() = System.getProperty("gredu.url.school", "https://staging.school.example/student-service/")
    }

    object okHttpLoging {
        fun LoggingInterceptor(): OkHttpClient {
            val interceptor = HttpLoggingInterceptor()
            // BODY level logs headers plus full request and response bodies.
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            // The JSON header interceptor is added before the logger, so logged requests already
            // include that header.
            val client = OkHttpClient().newBuilder()
                    .addInterceptor(getInterceptor())
                    .addInterceptor(interceptor)
                    .build()
            return client
        }

        private fun getInterceptor(): Interceptor {
            return Interceptor {
                chain ->
                val request = chain.request()
                val newRequest = request.newBuilder()
                        .addHeader("Content-Type", "application/json")
                chain.proceed(newRequest.build())
            }
        }
    }
}
