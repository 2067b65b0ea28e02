/*
 * Holds one language's texts for a trip, as chosen by Trip.inLang.
 */
package com.calmeren.app.data

data class TripText(
    val title: String,
    val lead: String,
    val overview: String,
    val highlights: List<String>,
    val suits: String,
    val bring: List<String>,
    val included: List<String>,
    val notIncluded: List<String>,
    val faqs: List<Faq>
)
