/*
 * Each call builds a read-only list from the captured elements.
 */
package com.misano.lib.ktx.lazy

private class ListsFactory(
    private val elements: Array<*>
) : (() -> List<*>) {

    override fun invoke(): List<*> {
        return listOf(*elements)
    }
}
