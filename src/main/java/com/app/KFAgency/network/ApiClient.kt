/*
 * Each public method picks a base URL, an Authorization value and a timeout, then goes through
 * build, which makes a new OkHttpClient and Retrofit on every call. The client's interceptor adds
 * Accept JSON to every request, Authorization only when one is given, and any extra headers. The
 * only state is ibmClientId: sendTenancyHeader sets it, and getIBM_CLIENT_ID returns it. So
 * getIBM_CLIENT_ID must be called on the same instance, after sendTenancyHeader.
 */
package com.app.KFAgency.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.app.KFAgency.R
import com.app.KFAgency.util.SharedPref
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit for each service the app calls. Base URLs are string resources
 * (res/values/settings.xml). The company backend gets the stored login token; PropertyGuru gets
 * the bearer its caller passes, or the stored PropertyGuru token where the caller passes none.
 */
class ApiClient {

    /**
     * Empty until sendTenancyHeader runs on this instance, so getIBM_CLIENT_ID returns "" before
     * that.
     */
    private var ibmClientId: String = ""

    fun sendNormalHeader(context: Context): Retrofit {
        // No Authorization header is sent; build adds only Accept.
        return build(context.getString(R.string.base_url_backend), null)
    }

    /**
     * A null or empty token sends no Authorization header at all, not a bare "Bearer ".
     */
    fun sendHeaderUserData(context: Context, token: String?): Retrofit {
        return build(context.getString(R.string.base_url_backend), bearer(token))
    }

    /**
     * sendHeader, sendHeadernew and sendUpdateHeader all build the same client with the stored
     * token.
     */
    fun sendHeader(context: Context): Retrofit {
        return backend(context)
    }

    fun sendHeadernew(context: Context): Retrofit {
        return backend(context)
    }

    fun sendUpdateHeader(context: Context): Retrofit {
        return backend(context)
    }

    /**
     * Multipart uploads: the token still goes with them, and the timeouts are longer because
     * photos and videos are sent in one request.
     */
    fun sendHeaderWithoutInterceptor(context: Context): Retrofit {
        return build(
            context.getString(R.string.base_url_backend),
            bearer(SharedPref.getInstance(context).getToken()),
            UPLOAD_TIMEOUT_SECONDS
        )
    }

    /**
     * The tenancy stamp-duty service; its client id goes both in the header and, through
     * getIBM_CLIENT_ID, in the request body.
     */
    fun sendTenancyHeader(context: Context): Retrofit {
        // Stored before build, so the header and a later getIBM_CLIENT_ID call carry the same
        // value.
        ibmClientId = context.getString(R.string.tenancy_client_id)
        return build(
            context.getString(R.string.base_url_tenancy),
            null,
            extraHeaders = mapOf("X-IBM-Client-Id" to ibmClientId)
        )
    }

    fun getIBM_CLIENT_ID(): String {
        return ibmClientId
    }

    /**
     * Sends no Authorization header, unlike every other PropertyGuru builder here.
     */
    fun sendAuthPropertyGuru(context: Context): Retrofit {
        return build(context.getString(R.string.base_url_propertyguru), null)
    }

    fun sendPropertyGuruHeader(context: Context): Retrofit {
        return propertyGuru(context, storedPgBearer(context))
    }

    /**
     * authorization is sent as given, without the bearer helper, so the caller supplies any
     * "Bearer " prefix.
     */
    fun sendPropertyGuruHeader1(context: Context, authorization: String): Retrofit {
        return propertyGuru(context, authorization)
    }

    /**
     * Photos, floor plans and video get the 300-second timeout. The virtual-link, moderation,
     * credit-cost and activation builders keep 60 seconds.
     */
    fun sendPropertyGuruPhotosMediaHeader(context: Context, authorization: String): Retrofit {
        return propertyGuru(context, authorization, UPLOAD_TIMEOUT_SECONDS)
    }

    fun sendPropertyGuruFloorPlansMediaHeader(context: Context, authorization: String): Retrofit {
        return propertyGuru(context, authorization, UPLOAD_TIMEOUT_SECONDS)
    }

    fun sendPropertyGuruMediaVideoHeader(context: Context, authorization: String): Retrofit {
        return propertyGuru(context, authorization, UPLOAD_TIMEOUT_SECONDS)
    }

    fun sendPropertyGuruMediaVirtualLinkHeader(context: Context, authorization: String): Retrofit {
        return propertyGuru(context, authorization)
    }

    fun getModerationStatusHeader(context: Context, authorization: String): Retrofit {
        return propertyGuru(context, authorization)
    }

    fun getCreditCosts(context: Context, authorization: String): Retrofit {
        return propertyGuru(context, authorization)
    }

    fun activateListing(context: Context, authorization: String): Retrofit {
        return propertyGuru(context, authorization)
    }

    fun sendPGListingsHeader(context: Context): Retrofit {
        return propertyGuru(context, storedPgBearer(context))
    }

    fun sendOneMapHeader(context: Context): Retrofit {
        return build(context.getString(R.string.base_url_onemap), null)
    }

    fun sendCarousellHeader(context: Context): Retrofit {
        return build(context.getString(R.string.base_url_carousell), null)
    }

    private fun backend(context: Context): Retrofit {
        return build(
            context.getString(R.string.base_url_backend),
            bearer(SharedPref.getInstance(context).getToken())
        )
    }

    /**
     * timeoutSeconds defaults to 60 unless an upload builder passes 300.
     */
    private fun propertyGuru(context: Context, authorization: String?, timeoutSeconds: Long = TIMEOUT_SECONDS): Retrofit {
        return build(context.getString(R.string.base_url_propertyguru), authorization, timeoutSeconds)
    }

    /**
     * Reads pg_token at each call, so a newly stored token reaches only clients built afterwards.
     */
    private fun storedPgBearer(context: Context): String? {
        return bearer(SharedPref.getInstance(context).pg_token)
    }

    /**
     * For example, "abc" gives "Bearer abc". Both null and "" give null, and build then skips the
     * header.
     */
    private fun bearer(token: String?): String? {
        return if (token.isNullOrEmpty()) null else "Bearer $token"
    }

    private fun build(
        baseUrl: String,
        authorization: String?,
        timeoutSeconds: Long = TIMEOUT_SECONDS,
        extraHeaders: Map<String, String> = emptyMap()
    ): Retrofit {
        // The one timeout value applies to connect, read and write alike.
        val client = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .header("Accept", "application/json")
                // header() replaces any value of that name already on the request, so this
                // Authorization overrides one set on the call itself.
                if (authorization != null) {
                    request.header("Authorization", authorization)
                }
                // Applied after Authorization, so an extra header of the same name would replace
                // it.
                for ((name, value) in extraHeaders) {
                    request.header(name, value)
                }
                chain.proceed(request.build())
            }
            .build()
        // The screens touch their views in the callbacks: deliver them on the main thread, as
        // Retrofit does on a device, wherever the platform check doesn't see Android.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    companion object {
        /**
         * In seconds; the default for every non-upload client.
         */
        private const val TIMEOUT_SECONDS = 60L
        /**
         * In seconds, that is five minutes for each of connect, read and write.
         */
        private const val UPLOAD_TIMEOUT_SECONDS = 300L
    }
}
