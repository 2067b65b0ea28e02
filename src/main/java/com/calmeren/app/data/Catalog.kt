/*
 * Builds the trip list from the bundled trips.json asset, which is read and parsed in full on
 * every load call because nothing is cached. Each entry becomes a Trip, and each language key of
 * its "loc" object becomes a TripText. The two private extensions turn optional arrays into lists
 * and treat missing arrays as empty.
 */
package com.calmeren.app.data

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Trip catalogue loader — reads the bundled trips.json asset.
 */
object Catalog {
    const val SOURCE = "https://catalog.example"
    val LANGUAGES = listOf("en", "ar", "de", "ru", "cs", "pl")
    val CATEGORIES = listOf("sea", "safari", "fullday", "city")

    fun load(context: Context): List<Trip> {
        val raw = context.assets.open("trips.json").bufferedReader().use { it.readText() }
        // The root must be an object with a "trips" array, or this throws.
        val arr = JSONObject(raw).getJSONArray("trips")
        return (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            val loc = o.getJSONObject("loc")
            // Language keys are taken as they appear and are not filtered against LANGUAGES.
            val locales = HashMap<String, TripText>()
            val keys = loc.keys()
            while (keys.hasNext()) {
                val lang = keys.next()
                val t = loc.getJSONObject(lang)
                locales[lang] = TripText(
                    t.optString("title"),
                    t.optString("lead"),
                    t.optString("overview"),
                    t.optJSONArray("highlights").toStringList(),
                    t.optString("suits"),
                    t.optJSONArray("bring").toStringList(),
                    t.optJSONArray("included").toStringList(),
                    t.optJSONArray("notIncluded").toStringList(),
                    t.optJSONArray("faqs").toFaqs(),
                )
            }
            // id, category and price are required. image is null when it is absent or is JSON
            // null.
            Trip(
                o.getString("id"),
                o.getString("category"),
                o.getDouble("price"),
                o.optString("currency", "EUR"),
                if (o.isNull("image")) null else o.optString("image"),
                locales,
            )
        }
    }

    private fun JSONArray?.toStringList(): List<String> =
        if (this == null) emptyList() else (0 until length()).map { optString(it) }

    /**
     * Entries that are not objects are dropped, whereas toStringList keeps every index.
     */
    private fun JSONArray?.toFaqs(): List<Faq> =
        if (this == null) emptyList() else (0 until length()).mapNotNull { i ->
            optJSONObject(i)?.let { Faq(it.optString("q"), it.optString("a")) }
        }
}
