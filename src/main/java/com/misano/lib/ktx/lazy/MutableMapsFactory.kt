/*
 * Each call builds a fresh mutable map; a later duplicate key overwrites earlier ones.
 */
package com.misano.lib.ktx.lazy

import kotlin.Pair

private class MutableMapsFactory(
    private val pairs: Array<out Pair<*, *>>
) : (() -> MutableMap<*, *>) {
    override fun invoke(): MutableMap<*, *> {
        return mutableMapOf(*pairs)
    }
}
