package com.norvabex.sspsdk;

/**
 * The SDK's resources, which the app's aapt run compiles. The kinds are the top-level classes
 * R$id, R$color, R$drawable and R$layout, which some files import by those names; javac cannot
 * hold those names beside nested classes, so R reaches them through fields.
 */
public final class R {
    public static final R$id id = new R$id();
    public static final R$layout layout = new R$layout();
    public static final R$color color = new R$color();
    public static final R$drawable drawable = new R$drawable();

    private R() {
    }
}
