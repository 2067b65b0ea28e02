/*
 * Turns an index into a content type by passing the language code at idx to contentType.
 */
package com.calmeren.app.ui

/** Hoisted lazy-list itemContentType slot for language pills. */
internal class LanguageRowContentType(private val contentType: (String) -> Any, val items: List<String>) : Function1<Int, Any> {
    override fun invoke(idx: Int): Any = contentType(items[idx])
}
