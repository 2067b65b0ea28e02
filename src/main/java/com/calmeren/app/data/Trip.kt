/*
 * Holds a trip's price, category, optional image and per-language texts. inLang throws
 * NoSuchElementException when text is empty.
 */
package com.calmeren.app.data

/**
 * A trip with its texts keyed by language. inLang(lang) falls back to English,
 * then to any available translation, when the requested one is missing.
 */
data class Trip(
    val id: String,
    val category: String,
    val price: Double,
    val currency: String,
    val image: String?,
    val text: Map<String, TripText>
) {
    fun inLang(lang: String): TripText = text[lang] ?: text["en"] ?: text.values.first()

    // Operating details are not published by the company yet (L10n "placeholderNote"), so the
    // catalogue holds none and these stay empty.
    val time_from: String get() = ""
    val time_to: String get() = ""
    val kidPrice: Double? get() = null
    val activities: List<String> get() = emptyList()
}
