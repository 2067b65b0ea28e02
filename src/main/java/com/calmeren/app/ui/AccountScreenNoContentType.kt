/*
 * Acts as a content-type function that ignores its item and always returns null.
 */
package com.calmeren.app.ui

// Default content type for list items: none.
private object AccountScreenNoContentType : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
