/*
 * Content-type function that always returns null, whatever argument it is given.
 */
package com.calmeren.app.ui

/** Hoisted lazy-list itemContentType slot for language pills. */
internal object LanguageRowNoContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
