/*
 * Reads the API base address from a bundled config asset and uses it for three HTTP operations:
 * overlaying live prices and active flags onto a bundled trip list, rebuilding the whole trip
 * catalogue from one request per language, and posting a booking. The GET calls share one helper
 * that turns any failure into null. Callers get baseUrl first and pass it in, and every operation
 * returns null at once when that base is blank. No state is kept between calls.
 */
package com.calmeren.app.data

import android.content.Context
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/**
 * Optional client for the API at apiBase (assets/config.json).
 * Network and read failures make the calls return null (or "" for the base
 * URL), so callers can keep their bundled data.
 */
object ApiClient {

    /**
     * Order matters here: fetchAll takes ids, category, price, currency and image only from the
     * first language fetched, which is "en".
     */
    private val LANGS = listOf("en", "ar", "de", "ru", "cs", "pl")

    fun baseUrl(context: Context): String = try {
        val s = context.assets.open("config.json").bufferedReader().use { it.readText() }
        JSONObject(s).optString("apiBase", "")
    } catch (e: Exception) { "" }

    /**
     * Any exception returns null, including an error status thrown from inputStream or a body that
     * is not a JSON object. The same timeout applies to both connecting and reading.
     */
    private fun getJson(url: String, timeoutMs: Int = 4000): JSONObject? = try {
        val c = (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"; connectTimeout = timeoutMs; readTimeout = timeoutMs
            setRequestProperty("accept", "application/json")
        }
        c.inputStream.bufferedReader().use { JSONObject(it.readText()) }
    } catch (e: Exception) { null }

    /** Overlay live prices and active flags onto the bundled catalogue.
     * Returns null (keep bundled as-is) if the live data is missing or the
     * merged list has fewer than 10 trips. */
    fun mergeLivePrices(base: String, bundled: List<Trip>): List<Trip>? {
        if (base.isBlank()) return null
        val j = getJson("${base.trimEnd('/')}/trips?lang=en") ?: return null
        val arr = j.optJSONArray("trips") ?: return null
        if (arr.length() == 0) return null
        val byId = HashMap<String, Pair<Double, Boolean>>()
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            // A missing price becomes -1, a sentinel that later keeps the bundled price, and a
            // missing active flag counts as active. If an id appears twice, the last entry wins.
            byId[o.getString("id")] = o.optDouble("price", -1.0) to o.optBoolean("active", true)
        }
        if (byId.isEmpty()) return null
        // Example: live data {a: (12.0, true), b: (-1, false)} with bundled trips a, b and c gives
        // a priced at 12.0, drops b, and leaves c unchanged.
        val merged = bundled.mapNotNull { t ->
            val hit = byId[t.id]
            when {
                hit == null -> t                      // not in live data; keep
                !hit.second -> null                   // inactive -> remove locally
                hit.first >= 0 -> t.copy(price = hit.first)
                else -> t
            }
        }
        // a merged list under 10 trips is rejected
        return if (merged.size >= 10) merged else null
    }

    /** Fetch the catalogue in every language and build the trips from it.
     * Returns null if a request fails, a language has no trips, or fewer
     * than 19 trips result. */
    fun fetchAll(base: String): List<Trip>? {
        if (base.isBlank()) return null
        var idsPrices: Map<String, JSONObject>? = null
        val perLang = HashMap<String, Map<String, TripText>>()
        for (lang in LANGS) {
            val j = getJson("${base.trimEnd('/')}/catalogue?lang=$lang") ?: return null
            val arr = j.optJSONArray("trips") ?: return null
            if (arr.length() == 0) return null
            val texts = HashMap<String, TripText>()
            val raw = HashMap<String, JSONObject>()
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                val id = o.getString("id")
                raw[id] = o
                val t = o.optJSONObject("text") ?: continue
                texts[id] = TripText(
                    title = t.optString("title"),
                    lead = t.optString("lead"),
                    overview = t.optString("overview"),
                    highlights = t.optJSONArray("highlights").asStrings(),
                    suits = t.optString("suits"),
                    bring = t.optJSONArray("bring").asStrings(),
                    included = t.optJSONArray("included").asStrings(),
                    notIncluded = t.optJSONArray("notIncluded").asStrings(),
                    faqs = t.optJSONArray("faqs").asFaqs(),
                )
            }
            perLang[lang] = texts
            // Only the first language's raw objects are kept, so a trip missing from the "en"
            // response never appears, even if other languages list it.
            if (idsPrices == null) idsPrices = raw
        }
        val base0 = idsPrices ?: return null
        val trips = base0.mapNotNull { (id, o) ->
            val langTexts = HashMap<String, TripText>()
            for ((lang, m) in perLang) m[id]?.let { langTexts[lang] = it }
            // A trip with no text object in any language is skipped rather than built with empty
            // texts.
            if (langTexts.isEmpty()) return@mapNotNull null
            Trip(id, o.optString("category"), o.optDouble("price", 0.0),
                o.optString("currency", "EUR"),
                if (o.isNull("image")) null else o.optString("image"), langTexts)
        }
        // Example: 20 ids that have text give 20 trips, while 18 give null.
        return if (trips.size >= 19) trips else null
    }

    /** Post a booking to the API.
     * Returns the server reference, or null on failure. */
    fun createBooking(base: String, payload: JSONObject): String? {
        if (base.isBlank()) return null
        return try {
            val c = (URL("${base.trimEnd('/')}/bookings").openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"; connectTimeout = 6000; readTimeout = 6000
                doOutput = true
                setRequestProperty("content-type", "application/json")
            }
            // Writing the body before reading responseCode is the order HttpURLConnection needs to
            // send the request.
            c.outputStream.use { it.write(payload.toString().toByteArray()) }
            // A status outside 2xx returns null from inside the try, without reading the response
            // body.
            if (c.responseCode !in 200..299) return null
            val j = c.inputStream.bufferedReader().use { JSONObject(it.readText()) }
            // A blank or missing reference is reported as null, the same as a failed request.
            j.optString("reference").takeIf { it.isNotBlank() }
        } catch (e: Exception) { null }
    }

    private fun org.json.JSONArray?.asStrings(): List<String> {
        if (this == null) return emptyList()
        // Items are read with optString, so they come back as text whatever their JSON type, and a
        // null array gives an empty list.
        return (0 until length()).map { optString(it) }
    }
    private fun org.json.JSONArray?.asFaqs(): List<Faq> {
        if (this == null) return emptyList()
        return (0 until length()).mapNotNull { i ->
            val o = optJSONObject(i) ?: return@mapNotNull null
            Faq(o.optString("q"), o.optString("a"))
        }
    }
}
