/*
 * Turns an index into a lazy-list key by passing the language code at idx to key.
 */
package com.calmeren.app.ui

/** Hoisted lazy-list itemKey slot for language pills. */
internal class LanguageRowKey(private val key: (String) -> Any, val items: List<String>) : Function1<Int, Any> {
    override fun invoke(idx: Int): Any = key(items[idx])
}
