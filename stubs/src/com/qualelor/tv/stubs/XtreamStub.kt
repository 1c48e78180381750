// Stand-in for an Xtream Codes server (player_api.php and the stream URLs, as XtreamRepository calls
// them) for tests and local runs; not a real server. Accounts, categories and streams come from the
// data file; a stream URL answers a small HLS playlist.
package com.qualelor.tv.stubs

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

class XtreamStub(dataFile: String = "stubs/data/xtream.json") : StubServer(dataFile, 0) {
    val baseUrl = root
    private val accounts = data.objs("accounts")

    init { start() }

    override fun handle(path: String, q: Map<String, String>, ex: HttpExchange): Reply {
        if (path == "/player_api.php") {
            // Like real servers: bad credentials give HTTP 200 with auth 0, whatever the action.
            val account = account(q["username"], q["password"]) ?: return json(mapOf("user_info" to mapOf("auth" to 0)))
            val action = q["action"] ?: return json(mapOf("user_info" to userInfo(account),
                "server_info" to mapOf("url" to "127.0.0.1", "port" to "$port", "server_protocol" to "http")))
            val kind = action.removePrefix("get_").substringBefore('_')
            return when (action) {
                "get_live_categories", "get_vod_categories" ->
                    json(data.objs("${kind}_categories").map { it.deepCopy().apply { addProperty("parent_id", 0) } })
                "get_live_streams", "get_vod_streams" -> json(data.objs("${kind}_streams")
                    .filter { q["category_id"].isNullOrEmpty() || it.str("category_id") == q["category_id"] }
                    .mapIndexed { i, s ->
                        s.deepCopy().apply {
                            addProperty("num", i + 1)
                            addProperty("stream_type", if (kind == "vod") "movie" else "live")
                            if (!has("stream_icon")) addProperty("stream_icon", "")
                        }
                    })
                else -> json(emptyList<Any>())
            }
        }
        // Live: /<user>/<password>/<id>.m3u8; VOD: /movie/<user>/<password>/<id>.<container_extension>
        // Split before decoding, so that an encoded slash of a login stays in its segment.
        val seg = ex.requestURI.rawPath.removePrefix("/").split('/').map { URLDecoder.decode(it.replace("+", "%2B"), Charsets.UTF_8) }
        val vod = seg.size == 4 && seg[0] == "movie"
        if (seg.size != 3 && !vod) return message(404, "Introuvable")
        val (user, password, file) = seg.takeLast(3)
        if (account(user, password) == null) return message(401, "Identifiants refusés")
        val id = file.substringBefore('.')
        val ext = file.substringAfter('.', "")
        val found = data.objs(if (vod) "vod_streams" else "live_streams")
            .any { it.str("stream_id") == id && ext == (if (vod) it.str("container_extension") else "m3u8") }
        return if (found) playlist("s$id") else message(404, "Flux introuvable")
    }

    private fun account(user: String?, password: String?) =
        accounts.find { it.str("username") == user && it.str("password") == password }

    /** The account as real servers send it: every value a string but auth. */
    private fun userInfo(a: JsonObject) = JsonObject().apply {
        listOf("username", "password", "status", "exp_date", "active_cons", "max_connections")
            .forEach { addProperty(it, a.str(it)) }
        addProperty("auth", 1)
    }
}
