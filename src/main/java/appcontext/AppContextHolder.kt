package appcontext

import android.content.Context

/** Holds the application context, handed over at start by RetrofitStartUp. */
object AppContextHolder {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
