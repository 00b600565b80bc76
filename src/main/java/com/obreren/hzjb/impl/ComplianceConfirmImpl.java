/*
 * Shows the compliance confirmation by building a ComplianceConfirmDialog1 on the given activity,
 * passing it both callbacks, and showing it.
 */
package com.obreren.hzjb.impl;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.didi.drouter.annotation.Service;
import com.obreren.hzjb.dialog.ComplianceConfirmDialog1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import adsdk.ComplianceConfirm;

/**
 * 合规确认弹窗
 */
@Service(cache = 2, function = ComplianceConfirm.class)
public class ComplianceConfirmImpl implements ComplianceConfirm {
    @Override
    public void showComplianceConfirmDialog(@NonNull Activity activity, @NonNull Function0<Unit> fun_enter, @NonNull Function0<Unit> fun_exit) {
       // The exit callback is passed before the enter callback, the reverse of this method's
       // parameter order. Any change must keep this matched to the dialog constructor's parameter
       // order.
       new ComplianceConfirmDialog1(activity, fun_exit , fun_enter).show();
    }
}
