/*
 * Stand-in for the app's HTTP API, which cannot be had here: a small working server written from
 * its only callers, ApiClient and BookingSubmit. It serves the trips of a data file in the bundled
 * trips.json's format (a trip is active unless it says "active": false) and keeps the bookings
 * posted to it in memory. Start: mvn -q compile exec:java [-Dexec.args="DATA_FILE [PORT]"].
 */
package com.calmeren.api

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.json.JSONArray
import org.json.JSONObject

class StandInApi(dataFile: File, port: Int = 8787) {
    private val trips = JSONObject(dataFile.readText()).getJSONArray("trips").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
    private val bookings = LinkedHashMap<String, JSONObject>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port

    init {
        // GET /trips?lang=en: id, price and active flag of every trip (ApiClient.mergeLivePrices).
        server.createContext("/trips") { ex ->
            ex.answerGet { JSONObject().put("trips", JSONArray(trips.map { t ->
                JSONObject().put("id", t.getString("id")).put("price", t.getDouble("price")).put("active", t.optBoolean("active", true))
            })) }
        }
        // GET /catalogue?lang=X: the active trips with their text in X, else in English (ApiClient.fetchAll).
        server.createContext("/catalogue") { ex ->
            ex.answerGet { lang -> JSONObject().put("trips", JSONArray(trips.filter { it.optBoolean("active", true) }.map { t ->
                val loc = t.getJSONObject("loc")
                JSONObject().put("id", t.getString("id")).put("category", t.getString("category"))
                    .put("price", t.getDouble("price")).put("currency", t.optString("currency", "EUR"))
                    .put("image", t.opt("image") ?: JSONObject.NULL)
                    .put("text", loc.optJSONObject(lang) ?: loc.getJSONObject("en"))
            })) }
        }
        // POST /bookings: checks the request BookingSubmit sends, keeps it and answers its reference.
        server.createContext("/bookings") { ex ->
            if (ex.requestMethod != "POST") return@createContext ex.send(405, JSONObject().put("error", "POST only"))
            val b = try { JSONObject(ex.requestBody.bufferedReader().readText()) } catch (e: Exception) { null }
            val problem = when {
                b == null -> "body is not a JSON object"
                trips.none { it.getString("id") == b.optString("tripId") } -> "unknown tripId"
                b.optString("date").isBlank() -> "date is required"
                b.optInt("adults", 0) < 1 -> "adults must be 1 or more"
                b.optString("name").isBlank() -> "name is required"
                b.optString("phone").isBlank() -> "phone is required"
                else -> null
            }
            if (problem != null) return@createContext ex.send(400, JSONObject().put("error", problem))
            val reference = synchronized(bookings) {
                "API-%05d".format(bookings.size + 1).also { bookings[it] = b!! }
            }
            ex.send(201, JSONObject().put("reference", reference))
        }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    private fun HttpExchange.answerGet(body: (lang: String) -> JSONObject) {
        if (requestMethod != "GET") return send(405, JSONObject().put("error", "GET only"))
        val lang = requestURI.query.orEmpty().split("&").firstOrNull { it.startsWith("lang=") }?.substringAfter("=") ?: "en"
        send(200, body(lang))
    }

    private fun HttpExchange.send(status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        responseHeaders.add("content-type", "application/json; charset=utf-8")
        sendResponseHeaders(status, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }
}

fun main(args: Array<String>) {
    val api = StandInApi(File(args.getOrElse(0) { "src/main/assets/trips.json" }), args.getOrNull(1)?.toInt() ?: 8787).start()
    println("Stand-in API listening on http://127.0.0.1:${api.port}")
}
