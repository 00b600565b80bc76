package com.misano.lib.httpktx

object RetrofitSdk {
    /** Debug builds set this; it is off by default. */
    var isDebug: Boolean = false
}
