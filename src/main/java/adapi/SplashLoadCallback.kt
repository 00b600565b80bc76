package adapi

/** Hears whether a splash ad loaded. */
fun interface SplashLoadCallback {
    fun onAdLoadSuccess(ecpm: Number)

    fun onAdLoadFailed(errorCode: String, errorMsg: String) {}
}
