// Stand-in for the hot-fix runtime that the host app ships (no registry serves it): what a patch
// implements to take over a method.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
    /** Whether this patch handles the method with that number. */
    boolean isSupported(int methodNumber, Object[] args);

    /** Runs the patched method and returns its result. */
    Object accessDispatch(int methodNumber, Object thisObj, Object[] args);
}
