/*
 * Each call builds a new SparseArray from the captured Int-keyed pairs.
 */
package com.misano.lib.ktx.lazy

import android.util.SparseArray
import kotlin.Pair

private class SparseArraysFactory(
    private val pairs: Array<out Pair<Int, *>>
) : (() -> SparseArray<*>) {

    override fun invoke(): SparseArray<*> {
        // Pairs are put in order, so a repeated key keeps its last value.
        return SparseArray<Any?>().also { array ->
            pairs.forEach { (key, value) ->
                array.put(key, value)
            }
        }
    }
}
