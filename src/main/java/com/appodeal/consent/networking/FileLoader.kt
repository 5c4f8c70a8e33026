/*
 * Sends a consent request as an HTTP POST to a fixed endpoint and streams the response body into a
 * file. It returns the consent status and CMP type, read from response headers, as a Result. post
 * merges the encoders' headers with the caller's headers, encodes the body with the encoders, and
 * delegates to doPost. It disconnects the connection once doPost has returned. doPost sets
 * timeouts and the method, writes the body, and turns a failing response code into an error.
 * Otherwise it reads the two status headers and copies the body into the file. Failures come back
 * as ConsentManagerError values inside a failed Result rather than being thrown.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.network.encoders.RequestDataEncoder
import com.appodeal.ads.network.encoders.ext.encodeWith
import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentStatus
import com.appodeal.consent.logger.Logger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * Posts a consent request and writes the response body to a file.
 */
internal class FileLoader(
    val headers: Map<String, List<String>>,
    val encoders: List<RequestDataEncoder>
) {

    fun post(requestBody: ByteArray?, outputFile: File): Result<ConsentInfo> {
        // A null body is logged as an empty string, and the bytes are decoded as UTF-8 before
        // encoding.
        Logger.log("[FileLoader] --> POST https://consent.example/consent_manager/check, request body: ${(requestBody ?: ByteArray(0)).decodeToString()}", null)

        val newHeaders: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>().apply {
            encoders.forEach { putAll(it.headers) }
        }
        // Caller headers win on new keys. On a key an encoder already set, encoder values come
        // first, then caller values, with duplicates dropped: ["gzip"] plus ["gzip","br"] gives
        // ["gzip","br"].
        headers.forEach {
            newHeaders[it.key] = if (newHeaders.containsKey(it.key)) ((newHeaders[it.key] ?: emptyList()) + it.value).distinct() else it.value
        }
        val connection = URL("https://consent.example/consent_manager/check").openConnection()
        try {
            // A null body stays null and is not encoded, so no request body is written.
            return connection.doPost(requestBody?.encodeWith(encoders), newHeaders, outputFile)
        } finally {
            (connection as? HttpURLConnection)?.disconnect()
        }
    }

    /**
     * Sends the request and copies the response body into [outputFile]; the consent status and
     * CMP type are read from the response headers.
     */
    @Suppress("DEPRECATION")
    private fun URLConnection.doPost(
        requestBody: ByteArray?,
        headers: Map<String, List<String>>,
        outputFile: File
    ): Result<ConsentInfo> {
        // Exceptions thrown before the file step, including the RequestError from writing the
        // body, become the failure of runCatching. The returns inside are non-local returns from
        // doPost.
        return runCatching {
            // Values are in milliseconds: 5 seconds to connect and 20 seconds per read.
            connectTimeout = 5_000
            readTimeout = 20_000

            (this as? HttpURLConnection)?.requestMethod = "POST"
            headers.forEach {
                // Multiple values are joined with ";", so ["a","b"] is sent as "a;b".
                setRequestProperty(it.key, it.value.joinToString(";"))
            }

            requestBody?.let {
                doOutput = true
                var requestStream: BufferedOutputStream? = null
                try {
                    requestStream = BufferedOutputStream(outputStream)
                    requestStream.write(it)
                } catch (e: Exception) {
                    throw ConsentManagerError.RequestError(cause = e)
                } finally {
                    requestStream?.flush()
                    requestStream?.close()
                }
            }

            // The output file is opened, and so created or truncated, before the response code is
            // read. On an error status it is therefore left empty.
            val outputStream = FileOutputStream(outputFile)
            outputStream.use { fileOutputStream ->
                var responseStream: InputStream? = null
                try {
                    // Reading responseCode sends the request. A connection that is not HTTP gets
                    // -1 and ends as an InternalError.
                    val responseCode = (this as? HttpURLConnection)?.responseCode ?: -1
                    val isSuccess = responseCode in 201..299

                    Logger.log("[FileLoader] <-- POST $responseCode $url", null)

                    // Together with isSuccess this accepts 200 through 299. For example, 204
                    // passes, 404 gives RequestError, 503 gives ServerError, and 302 gives
                    // InternalError.
                    if (responseCode != HttpURLConnection.HTTP_OK && !isSuccess) {
                        val description = "Response code: $responseCode"
                        val error = when (responseCode) {
                            in 400..499 -> ConsentManagerError.RequestError(description)
                            in 500..599 -> ConsentManagerError.ServerError(description)
                            else -> ConsentManagerError.InternalError(description)
                        }
                        return error.asFailure()
                    }

                    val headersDictionary = headerFields ?: emptyMap()
                    val statusName = headersDictionary["X-ConsentStatus"]?.firstOrNull()
                    // A missing header or an unrecognized value falls back to Unknown here and to
                    // None for the CMP type.
                    val status = ConsentStatus.values().firstOrNull { it.statusName == statusName } ?: ConsentStatus.Unknown
                    val typeName = headersDictionary["X-CMP-Type"]?.firstOrNull()
                    val type = CmpType.values().firstOrNull { it.typeName == typeName } ?: CmpType.None

                    // The stream is kept in responseStream so that the finally block can close it
                    // even if use is never reached.
                    inputStream.also { responseStream = it }.use {
                        try {
                            it.copyTo(fileOutputStream)
                        } catch (e: Throwable) {
                            val description = "POST $responseCode $url"
                            Logger.log("[FileLoader] <-- $description", e)
                            return ConsentManagerError.RequestError(description, e).asFailure()
                        }
                    }
                    return ConsentInfo(status, type).asSuccess()
                } catch (e: Exception) {
                    val description = "POST $url"
                    Logger.log("[FileLoader] <-- $description", e)
                    return ConsentManagerError.RequestError(description, e).asFailure()
                } finally {
                    // This runs after every return in the try block, including the error-status
                    // return.
                    responseStream?.close()
                }
            }
        }
    }
}
