package com.norvabex.sspsdk;

/** The SDK's layouts (the app's resources), also reached as R.layout. */
public final class R$layout {
    public static final int a = com.obreren.hzjb.R.layout.a;

    R$layout() {
    }
}
