package ru.dorletix.network.api

import android.app.Application
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.dorletix.network.NetworkPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * These two values identify the selectable proxy preferences.
 */
const val PREF_PROXY_1 = 1
const val PREF_PROXY_2 = 2

/**
 * Builds the app's Retrofit services on one OkHttp client that puts the user's token on every
 * request; the address is the endpoint setting, read when the first service is made.
 */
class ServiceFactory(
    private val app: Application,
    private val oAuthInterceptor: OAuthInterceptor,
) {
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(Injekt.get<NetworkPreferences>().endpoint().get())
            .client(OkHttpClient.Builder().addInterceptor(oAuthInterceptor).build())
            // String parts, such as a fix suggestion's texts, go as they are, in plain text
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val makeService: ApiService by lazy { retrofit.create(ApiService::class.java) }

    fun getService(): SettingApp = retrofit.create(SettingApp::class.java)
}
