/*
 * Stand-in for the content server (the catalogue, language file, thumbnails and work archives
 * that RemoteDataSource fetches): a small HTTP server on 127.0.0.1 that serves the files of a
 * folder, stubs/content by default. It sends Date and Last-Modified (the file's time), ignores
 * the query string and maps a cycle-suffixed name "X^N.ext" to "X.ext".
 */
package contentserver

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList

class ContentServer(var dir: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** What RemoteDataSource's host setting is set to. */
    val host: String get() = "http://127.0.0.1:${server.address.port}/"

    /** While false, every request answers 503. */
    @Volatile
    var available = true

    /** Requests answered so far, by path; the tests read it while the server's thread adds to it. */
    val requests = CopyOnWriteArrayList<String>()

    init {
        server.createContext("/") { exchange ->
            val name = URLDecoder.decode(exchange.requestURI.rawPath.removePrefix("/"), "UTF-8").replace(Regex("\\^\\d+(?=\\.)"), "")
            requests.add(name)
            val file = File(dir, name)
            exchange.responseHeaders.add("Date", httpDate(System.currentTimeMillis()))
            when {
                !available -> exchange.sendResponseHeaders(503, -1)
                name.isEmpty() || name.contains("..") || !file.isFile -> exchange.sendResponseHeaders(404, -1)
                else -> {
                    exchange.responseHeaders.add("Last-Modified", httpDate(file.lastModified()))
                    exchange.sendResponseHeaders(200, file.length())
                    exchange.responseBody.use { out -> file.inputStream().use { it.copyTo(out) } }
                }
            }
            exchange.close()
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun httpDate(millis: Long) = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(millis))

    companion object {
        /** Serves a folder (stubs/content by default) on the given port (a free one by default). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ContentServer(File(args.getOrElse(0) { "stubs/content" }), args.getOrElse(1) { "0" }.toInt()).start()
            println("serving ${server.host}")
        }
    }
}
