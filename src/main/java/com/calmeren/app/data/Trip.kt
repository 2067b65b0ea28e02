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
}
