/*
 * Keeps saved trip ids as a string set in a private preferences file. toggle flips one id and
 * writes the whole set back.
 */
package com.calmeren.app.data

import android.content.Context

/** Saved trip ids, persisted on-device. */
object Favourites {
    private const val FILE = "favourites"

    fun ids(context: Context): Set<String> =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .getStringSet("ids", emptySet()) ?: emptySet()

    /** Toggles and returns true if the trip is now saved. */
    fun toggle(context: Context, tripId: String): Boolean {
        // The set is copied because the one returned by getStringSet must not be modified in
        // place.
        val current = ids(context).toMutableSet()
        // For example, if "t1" is already saved, toggle removes it and returns false.
        val saved = if (tripId in current) { current.remove(tripId); false } else { current.add(tripId); true }
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .edit().putStringSet("ids", current).apply()
        return saved
    }
}
