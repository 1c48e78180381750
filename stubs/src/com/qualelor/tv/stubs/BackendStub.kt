// Stand-in for the channel backend (the /api/v1/ routes of ApiService) for tests and local runs; not
// the real service. Filters, sorting, paging, counts and programme times are computed from the data
// file, and the channels' stream URLs point back at this stub, which answers them with a playlist.
package com.qualelor.tv.stubs

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

class BackendStub(
    dataFile: String = "stubs/data/backend.json",
    private val clock: Clock = Clock.systemUTC(),
    bindPort: Int = 0,
) : StubServer(dataFile, bindPort) {
    val baseUrl = "$root/api/v1/"
    private val channels = data.objs("channels")

    init { start() }

    override fun handle(path: String, q: Map<String, String>, ex: HttpExchange): Reply {
        channels.find { it.str("url") == path }?.let { return playlist("ch${it.str("id")}") }
        val p = path.removePrefix("/api/v1/").split('/')
        val route = p.joinToString("/") { if (it.toIntOrNull() == null) it else "*" }
        val ch = p.getOrNull(1)?.toIntOrNull()?.let { id -> channels.find { it.get("id").asInt == id } }
        if (route.startsWith("channels/*") && ch == null) return message(404, "Chaîne introuvable")
        return when (route) {
            "channels" -> channelPage(q)
            "channels/*/programs/now" -> {
                val today = today()
                val list = programs(ch!!, today) + programs(ch, today.plusDays(1))
                val now = clock.instant().truncatedTo(ChronoUnit.SECONDS).toString()
                val i = list.indexOfFirst { it.str("start_at")!! <= now && now < it.str("stop_at")!! }
                json(mapOf("current" to list.getOrNull(i), "next" to list.getOrNull(i + 1).takeIf { i >= 0 }))
            }
            "sources" -> json(mapOf("data" to (data.getAsJsonArray("sources")?.map { it.asString }.orEmpty() +
                channels.mapNotNull { it.str("source") }).distinct()
                .map { s -> mapOf("slug" to s, "count" to channels.count { it.str("source") == s }) }))
            "groups" -> json(mapOf("data" to channels.filter { matches(it, q, "source") }
                .mapNotNull { it.str("group") }.groupingBy { it }.eachCount()
                .map { (g, n) -> mapOf("name" to g, "count" to n) }))
            else -> message(404, "Route inconnue")
        }
    }

    private fun today() = LocalDate.ofInstant(clock.instant(), ZoneOffset.UTC)

    /** True when parameter [key] is empty or equals the channel's field, in any case. */
    private fun matches(c: JsonObject, q: Map<String, String>, key: String) =
        q[key].isNullOrEmpty() || c.str(key).equals(q[key], ignoreCase = true)

    private fun channelPage(q: Map<String, String>): Reply {
        var list = channels.filter { c ->
            c.str("name").orEmpty().contains(q["q"].orEmpty(), ignoreCase = true) &&
                listOf("category", "group", "source").all { matches(c, q, it) } && (q["live"] != "1" || c.flag("is_online"))
        }
        if (q["sort"] == "new") list = list.sortedByDescending { it.str("added_at") }
        val page = pageParam(q)
        val per = (q["per_page"]?.toIntOrNull() ?: 48).coerceAtLeast(1)
        return json(mapOf("data" to list.paged(page, per).map(::out), "meta" to mapOf(
            "current_page" to page, "last_page" to pageCount(list.size, per), "per_page" to per, "total" to list.size)))
    }

    /** The channel as the app sees it, its stream path made absolute. */
    private fun out(c: JsonObject) =
        c.pick("id", "name", "url", "logoUrl", "group", "source", "category", "is_online", "language").apply {
            c.str("url")?.takeIf { it.startsWith("/") }?.let { addProperty("url", root + it) }
        }

    /** The channel's programme cycle repeated through [day] from 00:00 UTC, the last one cut at midnight. */
    private fun programs(c: JsonObject, day: LocalDate): List<JsonObject> {
        val epg = c.getAsJsonObject("epg") ?: return emptyList()
        val cycle = epg.objs("programs").ifEmpty { return emptyList() }
        var t = day.atStartOfDay().toInstant(ZoneOffset.UTC)
        val end = t.plus(1, ChronoUnit.DAYS)
        val list = mutableListOf<JsonObject>()
        while (t < end) {
            val p = cycle[list.size % cycle.size]
            val stop = minOf(t.plusSeconds(60 * p.get("minutes").asLong.coerceAtLeast(1)), end)
            list += JsonObject().apply {
                addProperty("epg_id", epg.str("id"))
                addProperty("title", p.str("title"))
                addProperty("start_at", "$t")
                addProperty("stop_at", "$stop")
                add("description", p.get("description"))
                add("category", p.get("category"))
            }
            t = stop
        }
        return list
    }
}
