// Stand-in for TMDB's v3 API (the routes of TmdbApiService) for tests and local runs; not the real
// service. Lists, rankings and searches are computed from the data file, and every request must
// carry "Authorization: Bearer <token>" with the token the stub was started with.
package com.qualelor.tv.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.text.Normalizer

class TmdbStub(
    private val token: String,
    dataFile: String = "stubs/data/tmdb.json",
    bindPort: Int = 0,
) : StubServer(dataFile, bindPort) {
    val baseUrl = "$root/3/"
    private val movies = data.objs("movies")
    private val shows = data.objs("tv")
    private val people = data.objs("people")

    init { start() }

    override fun handle(path: String, q: Map<String, String>, ex: HttpExchange): Reply {
        // Only the exact header "Bearer <token>" passes here, whereas TMDB's v3 API also accepts
        // the key as an api_key query parameter, so a request that sends only that parameter gets
        // 401 from this stub.
        if (ex.requestHeaders.getFirst("Authorization") != "Bearer $token")
            return fail(401, 7, "Invalid API key: You must be granted a valid key.")
        val p = path.removePrefix("/3/").split('/')
        // Numeric segments become "*" before matching, so only the routes listed below answer;
        // paths such as movie/550 or tv/1399/season/1, which TMDB serves, fall through to null and
        // get the 404 with code 34.
        return when (p.joinToString("/") { if (it.toIntOrNull() == null) it else "*" }) {
            "trending/movie/week" -> page(q, movies.filter { it.flag("trending") }.ranked("popularity").map { movie(it, true) })
            "movie/now_playing" -> page(q, movies.filter { it.flag("in_theaters") }.ranked("popularity").map { movie(it) })
            "movie/popular" -> page(q, movies.ranked("popularity").map { movie(it) })
            "movie/top_rated" -> page(q, movies.ranked("vote_average").map { movie(it) })
            "tv/airing_today" -> page(q, shows.filter { it.flag("on_the_air") }.ranked("popularity").map { show(it) })
            "tv/popular" -> page(q, shows.ranked("popularity").map { show(it) })
            "tv/top_rated" -> page(q, shows.ranked("vote_average").map { show(it) })
            "tv/*" -> shows.find { it.get("id").asInt == p[1].toInt() }
                ?.let { json(show(it).apply { add("seasons", it.getAsJsonArray("seasons") ?: JsonArray()) }) }
            "search/multi" -> {
                val s = fold(q["query"].orEmpty().trim())
                fun hit(o: JsonObject, key: String) = s.isNotEmpty() && fold(o.str(key).orEmpty()).contains(s)
                page(q, (movies.filter { hit(it, "title") }.map { movie(it, true) } +
                    shows.filter { hit(it, "name") }.map { show(it, true) } +
                    people.filter { hit(it, "name") }.map { person(it) }).ranked("popularity"))
            }
            else -> null
        } ?: fail(404, 34, "The resource you requested could not be found.")
    }

    private fun fail(status: Int, code: Int, text: String) =
        json(mapOf("status_code" to code, "status_message" to text, "success" to false), status)

    private fun page(q: Map<String, String>, all: List<JsonObject>) = pageParam(q).let {
        json(mapOf("page" to it, "results" to all.paged(it, 20), "total_pages" to pageCount(all.size, 20), "total_results" to all.size))
    }

    private fun List<JsonObject>.ranked(key: String) = sortedByDescending { it.num(key) }

    /** Lower case without accents, so that "amelie" finds "Amélie". */
    private fun fold(s: String) = Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()

    private fun movie(o: JsonObject, typed: Boolean = false) = o.pick("id", "title", "overview", "poster_path",
        "backdrop_path", "release_date", "vote_average", "vote_count", "genre_ids", "popularity")
        .apply { if (typed) addProperty("media_type", "movie") }

    private fun show(o: JsonObject, typed: Boolean = false) = o.pick("id", "name", "overview", "poster_path",
        "backdrop_path", "first_air_date", "vote_average", "vote_count", "popularity")
        .apply { if (typed) addProperty("media_type", "tv") }

    private fun person(o: JsonObject) =
        o.pick("id", "name", "known_for_department", "profile_path", "popularity").apply { addProperty("media_type", "person") }
}
