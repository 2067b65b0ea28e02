/*
 * Turns a list index into a key by looking up that item and applying key.
 */
package com.calmeren.app.ui

// Maps a list index to the key of the item at that index.
private class AccountScreenItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException before key is called.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
