/*
 * Lazy delegates that create an empty SparseArray or MutableList on first access.
 */
package com.misano.lib.ktx.lazy

import android.util.SparseArray

fun <T> lazySparseArrays(): Lazy<SparseArray<T>> {
    return lazy { SparseArray<T>() }
}

fun <T> lazyMutableLists(): Lazy<MutableList<T>> {
    return lazy { mutableListOf<T>() }
}
