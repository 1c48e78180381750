package com.qualelor.tv

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualelor.tv.data.local.AppDatabase
import com.qualelor.tv.stubs.BackendStub
import com.qualelor.tv.stubs.TmdbStub
import com.qualelor.tv.stubs.XtreamStub
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/**
 * The three stand-ins of stubs/, started once, with the app's address settings pointed at them
 * before any client is made.
 */
object TestServers {
    const val TMDB_TOKEN = "test-token"
    // -Dbackend.data names another data file for the channel backend (the start command's option).
    private val backendData = System.getProperty("backend.data") ?: "stubs/data/backend.json"
    private var backend = BackendStub(backendData)
    private val backendPort = backend.port
    private var tmdb = TmdbStub(TMDB_TOKEN)
    private val tmdbPort = tmdb.port
    val xtreamUrl = XtreamStub().baseUrl

    init {
        System.setProperty("qualelor.backend.url", backend.baseUrl)
        System.setProperty("qualelor.tmdb.url", tmdb.baseUrl)
        System.setProperty("qualelor.tmdb.token", TMDB_TOKEN)
    }

    fun start() = Unit

    /** Runs [block] with [replacement] (started on the backend's port; null: nothing) in its place. */
    fun withBackend(replacement: ((Int) -> () -> Unit)?, block: () -> Unit) {
        backend.stop()
        val stop = replacement?.invoke(backendPort)
        try { block() } finally { stop?.invoke(); backend = BackendStub(backendData, bindPort = backendPort) }
    }

    fun withTmdb(replacement: (Int) -> () -> Unit, block: () -> Unit) {
        tmdb.stop()
        val stop = replacement(tmdbPort)
        try { block() } finally { stop(); tmdb = TmdbStub(TMDB_TOKEN, bindPort = tmdbPort) }
    }

    /** A server on [port] answering every request with [answer]'s status and JSON body. */
    fun answering(answer: (path: String) -> Pair<Int, String>): (Int) -> () -> Unit = { port ->
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { ex: HttpExchange ->
            val (status, body) = answer(ex.requestURI.path)
            val bytes = body.toByteArray()
            ex.responseHeaders.set("Content-Type", "application/json")
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        // One thread a request, so an answer held back does not hold back the others.
        server.executor = Executors.newCachedThreadPool()
        server.start()
        ({ server.stop(0) })
    }
}

/** Starts the stand-ins and gives each test a new database (the app keeps one per process). */
fun freshApp() {
    TestServers.start()
    AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    thread { AppDatabase.get(RuntimeEnvironment.getApplication()).clearAllTables() }.join()
}

/** Runs the main looper until [condition] holds, while the servers and the database answer. */
fun waitFor(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        Thread.sleep(10)
    }
}

/** The texts of the shown TextViews under [view], in tree order. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Item [i] of a RecyclerView, scrolled into view and laid out (only what fits is laid out). */
fun RecyclerView.itemAt(i: Int): View {
    scrollToPosition(i)
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(left, top, right, bottom)
    return findViewHolderForAdapterPosition(i)!!.itemView
}

/** The titles of a list of rows (home, group channels, films). */
fun RecyclerView.rowTitles() =
    (0 until adapter!!.itemCount).map { itemAt(it).findViewById<TextView>(R.id.row_title).text.toString() }
