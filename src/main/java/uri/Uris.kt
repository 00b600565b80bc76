package uri

import android.net.Uri

/** The path up to and including its last '/', e.g. "/api/v1/" for "/api/v1/time"; "" without a path. */
val Uri.pathWithoutFileName: String
    get() = path?.let { it.substring(0, it.lastIndexOf('/') + 1) } ?: ""
