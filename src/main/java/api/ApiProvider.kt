package api

import app.error.ApiBizErrorMapper
import app.error.ApiErrorObserver
import app.header2.HeaderInterceptor
import com.qualerel.android.middle.data.entity.ApiBizException
import io.reactivex.rxjava3.core.Observable
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import viewutil.AppConfig
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Builds the one [RestApi] of the app, against the base URL [AppConfig.getBaseUrl] names.
 */
object ApiProvider {

    private var baseUrl: String? = null
    private var restApi: RestApi? = null

    /**
     * The API for the current base URL; built again when the setting has changed.
     */
    @JvmStatic
    @Synchronized
    fun getApi(): RestApi {
        val url = AppConfig.getBaseUrl()
        val api = restApi
        if (api != null && url == baseUrl) {
            return api
        }
        return createRetrofit(url).create(RestApi::class.java).also {
            baseUrl = url
            restApi = it
        }
    }

    private fun createRetrofit(url: String): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .build()
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addCallAdapterFactory(BizErrorCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous()))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Ends every call whose envelope is not a success with an [ApiBizException], and passes that
     * error to the app-wide [ApiErrorObserver] stream.
     */
    private class BizErrorCallAdapterFactory(private val delegate: CallAdapter.Factory) : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            @Suppress("UNCHECKED_CAST")
            val adapter = delegate.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = adapter.responseType()

                override fun adapt(call: Call<Any>): Any {
                    val adapted = adapter.adapt(call)
                    if (adapted !is Observable<*>) {
                        return adapted
                    }
                    return adapted
                        .map { entity -> ApiBizErrorMapper.toExceptionOrNull(entity)?.let { throw it } ?: entity }
                        .doOnError { if (it is ApiBizException) ApiErrorObserver.get().report(it) }
                }
            }
        }
    }
}
