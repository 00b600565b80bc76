package com.obreren.hzjb.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A dialog that can't be cancelled: the enter button goes on, the exit button leaves. */
public class ComplianceConfirmDialog1 extends AlertDialog {

    public ComplianceConfirmDialog1(Activity activity, Function0<Unit> exit, Function0<Unit> enter) {
        super(activity);
        setCancelable(false);
        setMessage("请阅读并同意《用户协议》与《隐私政策》后进入游戏。");
        setButton(BUTTON_POSITIVE, "同意并进入", (dialog, which) -> enter.invoke());
        setButton(BUTTON_NEGATIVE, "退出", (dialog, which) -> exit.invoke());
    }
}
