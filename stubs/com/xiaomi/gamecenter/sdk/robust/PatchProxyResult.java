// Stand-in for the hot-fix runtime (see ChangeQuickRedirect): whether a patch ran, and its result.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
