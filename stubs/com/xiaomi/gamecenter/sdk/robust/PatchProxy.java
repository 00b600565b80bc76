// Stand-in for the hot-fix runtime (see ChangeQuickRedirect): hands a call to the installed patch.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    /**
     * Supported only when a redirect is installed and handles methodNumber; then its result.
     */
    public static PatchProxyResult proxy(Object[] args, Object thisObj, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupported(methodNumber, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodNumber, isStatic ? null : thisObj, args);
        }
        return result;
    }
}
