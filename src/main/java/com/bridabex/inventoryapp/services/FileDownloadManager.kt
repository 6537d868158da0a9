/*
 * Downloads files through one OkHttp and Retrofit service that is built once, when the object is
 * first used. The result is either saved to a named file or handed back as a byte stream. Both
 * download paths wrap their outcome in Result and report failures as an Error with code -1000.
 */
package com.bridabex.inventoryapp.services

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.security.OkHttpUtils
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.ZYLog
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.InputStream
import java.util.concurrent.TimeUnit

object FileDownloadManager {

    private val service: RawDownloadService

    init {
        // Connect waits up to 30 s, reads 20 s and writes 240 s. BASIC logging records only
        // request and response lines, not headers or bodies.
        val builder = OkHttpClient.Builder()
            .readTimeout(20L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(240L, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BASIC
            })

        val client = OkHttpUtils.enableTls12OnPreLollipop(builder)

        // Retrofit.Builder needs a base URL even though each download passes its own url to
        // getDataWithUrl.
        val retrofit = Retrofit.Builder()
            .client(client.build())
            .baseUrl("https://www.stockhub.example")
            .build()

        service = retrofit.create(RawDownloadService::class.java)
    }

    /**
     * Strips a fixed host name from exception text, so the returned error message does not contain
     * it.
     */
    private fun removeHostsFromMessage(message: String): String {
        return message.replace("orders.stockhub.example", "")
    }

    fun downloadAndSaveLocally(url: String, fileName: String): Result<String, Error> {
        // A null result from RetrofitHelper.downloadFile becomes a Failure; any returned string is
        // wrapped as Success.
        return RetrofitHelper.downloadFile(service.getDataWithUrl(url), fileName)?.let {
            Result.Success(it)
        } ?: Result.Failure(Error(-1000, "Unable to save file"))
    }

    fun downloadFile(url: String): Result<InputStream, Error> {
        val call = service.getDataWithUrl(url)

        var errorMessage: String? = null
        // execute() blocks the calling thread until the response arrives. On success the caller
        // owns the returned stream and must close it to release the response body.
        val response = call.execute()
        if (!response.isSuccessful) {
                errorMessage = R.string.unknown_error.resolveString()
        } else {
            try {
                val inputStream = response.body()!!.byteStream()
                return Result.Success(inputStream)
            } catch (e: Exception) {
                e.printStackTrace()
                ZYLog.logNoFormat("Error calling FileDownloadManager.downloadFile IOException Method params: ${call.request()} - ${e.localizedMessage}")
                // Falls back to the unknown-error string when the exception carries no message.
                errorMessage = removeHostsFromMessage(e.localizedMessage ?: R.string.unknown_error.resolveString())
            }
        }
        return Result.Failure(Error(-1000, errorMessage))
    }
}
