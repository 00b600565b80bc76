package adsdk;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Asks the user to confirm compliance before ads: enter goes on, exit leaves. */
public interface ComplianceConfirm {
    void showComplianceConfirmDialog(Activity activity, Function0<Unit> fun_enter, Function0<Unit> fun_exit);
}
