/*
 * Acts as a content-type function that ignores its item and always returns null.
 */
package com.calmeren.app.ui

// Default content type for list items: none.
private object AccountScreenItemsDefault1 : (Any) -> Nothing? {
    override fun invoke(p1: Any): Nothing? = null
}
