package syvivel.modernui.mc.ui.lite;

/**
 * A greeting class put on the class path for the tests, so LiteEdition has something to tick.
 */
public final class LiteGreeting {

    public static int ticks;

    public static void tick() {
        ticks++;
    }
}
