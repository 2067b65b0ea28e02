/*
 * Persists bookings as one JSON array string under the "items" key of a private preferences file,
 * so every operation reads and rewrites the whole list. all parses that string into Booking
 * objects, save appends one booking, updateStatus maps the list and rewrites it through write, and
 * newReference checks the stored references to pick an unused code. Writes use apply, which
 * updates the in-memory preferences at once and saves to disk in the background.
 */
package com.calmeren.app.data

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Bookings stored on-device as a JSON array in shared preferences. */
object BookingStore {
    private const val FILE = "bookings"

    fun all(context: Context): List<Booking> {
        // When the file or the key is absent, this yields "[]", so a fresh install returns an
        // empty list.
        val raw = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .getString("items", "[]") ?: "[]"
        val arr = JSONArray(raw)
        return (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            // The first six fields use get*, so a record missing any of them makes JSONObject
            // throw. The rest fall back to defaults: empty strings, a price of 0.0, "EUR",
            // "pending", a createdAt of 0 and a synced flag of false.
            Booking(
                o.getString("reference"), o.getString("tripId"), o.getString("tripTitle"),
                o.getString("date"), o.getInt("adults"), o.getInt("children"),
                o.optString("hotel"), o.optString("room"), o.optString("pickup"),
                o.optString("name"), o.optString("phone"), o.optString("email"),
                o.optString("notes"), o.optDouble("pricePerAdult", 0.0),
                o.optString("currency", "EUR"), o.optString("status", "pending"),
                o.optLong("createdAt"), o.optBoolean("synced", false),
            )
        }
    }

    fun save(context: Context, booking: Booking) {
        // The booking is appended without checking its reference, so saving the same booking twice
        // stores two entries.
        val items = all(context).toMutableList().apply { add(booking) }
        val arr = JSONArray()
        for (b in items) {
            arr.put(JSONObject()
                .put("reference", b.reference).put("tripId", b.tripId)
                .put("tripTitle", b.tripTitle).put("date", b.date)
                .put("adults", b.adults).put("children", b.children)
                .put("hotel", b.hotel).put("room", b.room).put("pickup", b.pickup)
                .put("name", b.name).put("phone", b.phone).put("email", b.email)
                .put("notes", b.notes).put("pricePerAdult", b.pricePerAdult)
                .put("currency", b.currency).put("status", b.status)
                .put("createdAt", b.createdAt).put("synced", b.synced))
        }
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("items", arr.toString()).apply()
    }

    /** Sets the status of the booking with the given reference. */
    fun updateStatus(context: Context, reference: String, status: String) {
        // Every entry with a matching reference is changed. An unknown reference leaves the list
        // as it was, but the list is still rewritten.
        val updated = all(context).map { if (it.reference == reference) it.copy(status = status) else it }
        write(context, updated)
    }

    /** Replaces all stored bookings with the given list. */
    private fun write(context: Context, list: List<Booking>) {
        // The keys must match the ones all reads, or a field would be lost on the next load.
        val arr = JSONArray()
        for (b in list) {
            arr.put(JSONObject()
                .put("reference", b.reference).put("tripId", b.tripId)
                .put("tripTitle", b.tripTitle).put("date", b.date)
                .put("adults", b.adults).put("children", b.children)
                .put("hotel", b.hotel).put("room", b.room).put("pickup", b.pickup)
                .put("name", b.name).put("phone", b.phone).put("email", b.email)
                .put("notes", b.notes).put("pricePerAdult", b.pricePerAdult)
                .put("currency", b.currency).put("status", b.status)
                .put("createdAt", b.createdAt).put("synced", b.synced))
        }
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("items", arr.toString()).apply()
    }

    /** Format HBT-YYMMDD-XXXX, unique among the stored bookings. */
    fun newReference(context: Context): String {
        // This takes six digits from the device's current date in its default time zone, two each
        // for year, month and day.
        val stamp = SimpleDateFormat("yyMMdd", Locale.US).format(Date())
        val used = all(context).map { it.reference }.toSet()
        var ref: String
        do {
            // The character set has 32 symbols, so four picks give 32^4 = 1,048,576 possible
            // suffixes for each day stamp. The loop repeats only when a suffix collides with a
            // stored reference.
            val rand = (1..4).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
            ref = "HBT-$stamp-$rand"
        } while (ref in used)
        return ref
    }
}
