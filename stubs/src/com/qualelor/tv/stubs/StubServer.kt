// Shared plumbing of the local stand-ins BackendStub, TmdbStub and XtreamStub (test support, not a
// real service): a loopback HttpServer on a free port answering from a JSON data file.
package com.qualelor.tv.stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/** [bindPort] 0 takes a free port; a given one lets a stub come back at the same address. */
abstract class StubServer(dataFile: String, bindPort: Int) {
    protected val data: JsonObject = JsonParser.parseString(File(dataFile).readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", bindPort), 0)
    val port = server.address.port
    protected val root = "http://127.0.0.1:$port"
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

    /** One answer: a String [body] is sent as is, anything else as JSON. */
    protected class Reply(val status: Int, val body: Any?, val type: String = "application/json; charset=utf-8")

    /** Answers one request; [q] holds the decoded query parameters. */
    protected abstract fun handle(path: String, q: Map<String, String>, ex: HttpExchange): Reply

    /** Called by each subclass once its own fields are set. */
    protected fun start() {
        server.createContext("/") { ex ->
            val r = try {
                val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
                    .associate { dec(it.substringBefore('=')) to dec(it.substringAfter('=', "")) }
                handle(ex.requestURI.path, q, ex)
            } catch (e: RuntimeException) {
                message(500, e.toString())
            }
            val bytes = (r.body as? String ?: gson.toJson(r.body)).toByteArray()
            ex.responseHeaders.set("Content-Type", r.type)
            ex.sendResponseHeaders(r.status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun dec(s: String) = URLDecoder.decode(s, Charsets.UTF_8)

    protected fun json(body: Any?, status: Int = 200) = Reply(status, body)

    protected fun message(status: Int, text: String) = json(mapOf("message" to text), status)

    /** A small valid HLS media playlist standing in for stream [name]. */
    protected fun playlist(name: String) = Reply(
        200, "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n" +
            "#EXTINF:10.0,\n$name-0.ts\n#EXT-X-ENDLIST\n", "application/vnd.apple.mpegurl"
    )

    protected fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
    protected fun JsonObject.num(key: String): Double = get(key)?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0
    protected fun JsonObject.flag(key: String): Boolean = get(key)?.takeUnless { it.isJsonNull }?.asBoolean == true
    protected fun JsonObject.objs(key: String): List<JsonObject> = getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty()

    /** A new object holding [keys] in that order, null where absent. */
    protected fun JsonObject.pick(vararg keys: String) =
        JsonObject().also { o -> keys.forEach { o.add(it, get(it) ?: JsonNull.INSTANCE) } }

    /** The "page" parameter, 1 when absent or below 1. */
    protected fun pageParam(q: Map<String, String>) = (q["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)

    protected fun <T> List<T>.paged(page: Int, size: Int) = drop(minOf((page - 1L) * size, this.size.toLong()).toInt()).take(size)

    protected fun pageCount(total: Int, size: Int) = maxOf(1L, (total + size - 1L) / size).toInt()
}
