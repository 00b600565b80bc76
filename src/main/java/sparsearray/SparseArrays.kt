package sparsearray

import android.util.SparseArray

/** The value stored under [key], or null when there is none. */
fun <T> SparseArray<T>.getOrNull(key: Int): T? = get(key)
