/*
 * Turns a list index into a content type by looking up that item and applying contentType.
 */
package com.calmeren.app.ui

// Maps a list index to the content type of the item at that index.
private class AccountScreenItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * A null result here means the item has no content type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
