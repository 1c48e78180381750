/*
 * Wraps the Xtream player_api.php endpoint. Each fetch builds a query from the percent-encoded
 * credentials and an action, sends it through the shared API service, parses the body into a JSON
 * tree and maps it with Gson. Any network, parse, shape or mapping failure collapses to null, so
 * callers cannot tell these apart. buildStreamUrl makes no request and only assembles a playback
 * address.
 */
package com.qualelor.tv.data.repository

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.qualelor.tv.data.api.XtreamApiClient
import com.qualelor.tv.data.api.XtreamApiService
import com.qualelor.tv.data.model.XtreamCategory
import com.qualelor.tv.data.model.XtreamStream
import com.qualelor.tv.data.model.XtreamUserInfo
import java.net.URLEncoder

class XtreamRepository {

    private val api: XtreamApiService = XtreamApiClient.service
    private val gson  = Gson()

    private fun base(host: String) = host.trimEnd('/')

    // Returns null on any network or parsing error.
    private suspend fun call(
        host: String, username: String, password: String, extra: String
    ): JsonElement? {
        // extra is appended exactly as given, so callers pass it already starting with "&";
        // categoryId reaches the query this way without encoding.
        val url = "${base(host)}/player_api.php?username=${URLEncoder.encode(username, "UTF-8")}" +
            "&password=${URLEncoder.encode(password, "UTF-8")}$extra"
        return try {
            // use closes the response body once it has been read into a string.
            val body = api.call(url).use { it.string() }
            JsonParser().parse(body)
        } catch (e: Exception) { null }
    }

    suspend fun authenticate(host: String, username: String, password: String): XtreamUserInfo? {
        val json = call(host, username, password, "") ?: return null
        // Only an object reply is accepted; an array or primitive reply returns null.
        val obj: JsonObject = json as? JsonObject ?: return null
        val info = obj.get("user_info") ?: return null
        // Only the user_info member is mapped; every other top-level field is dropped.
        return try { gson.fromJson(info, XtreamUserInfo::class.java) } catch (_: Exception) { null }
    }

    suspend fun getCategories(
        host: String, username: String, password: String, isVod: Boolean
    ): List<XtreamCategory>? {
        val action = if (isVod) "get_vod_categories" else "get_live_categories"
        val json   = call(host, username, password, "&action=$action") ?: return null
        // Categories must arrive as a top-level array; an empty array gives an empty list, while
        // an object reply gives null.
        val arr: JsonArray = json as? JsonArray ?: return null
        return try { gson.fromJson(arr, Array<XtreamCategory>::class.java).toList() }
               catch (_: Exception) { null }
    }

    suspend fun getStreams(
        host: String, username: String, password: String,
        isVod: Boolean, categoryId: String
    ): List<XtreamStream>? {
        val action = if (isVod) "get_vod_streams" else "get_live_streams"
        val json   = call(host, username, password, "&action=$action&category_id=$categoryId") ?: return null
        val arr: JsonArray = json as? JsonArray ?: return null
        return try { gson.fromJson(arr, Array<XtreamStream>::class.java).toList() }
               catch (_: Exception) { null }
    }

    /**
     * ext is only used for VOD. Live streams always end in .m3u8. The username and password are
     * percent-encoded, as each stands as one segment of the path.
     */
    fun buildStreamUrl(
        host: String, username: String, password: String,
        streamId: Int, isVod: Boolean, ext: String
    ): String = if (isVod)
        "${base(host)}/movie/${Uri.encode(username)}/${Uri.encode(password)}/$streamId.$ext"
    else
        "${base(host)}/${Uri.encode(username)}/${Uri.encode(password)}/$streamId.m3u8"
}
