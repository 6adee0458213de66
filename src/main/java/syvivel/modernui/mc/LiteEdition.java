/*
 * Caches the lookup in two static fields: sResolved records that the lookup ran, and sTick holds
 * the method or null. Because sResolved is never reset, a missing class or a dropped method makes
 * every later tick return at once.
 */
package syvivel.modernui.mc;

import java.lang.reflect.Method;

import javax.annotation.Nullable;

/**
 * Invokes the optional lite greeting's {@code tick} method on each client tick, if the class is present.
 * The method is looked up reflectively once and dropped after it fails.
 */
public final class LiteEdition {

    private static final String GREETING = "syvivel.modernui.mc.ui.lite.LiteGreeting";

    private static Method sTick;
    private static boolean sResolved;

    private LiteEdition() {
    }

    public static void onClientTick() {
        var tick = resolve();
        if (tick == null) {
            return;
        }
        try {
            tick.invoke(null);
        } catch (Throwable t) {
            // sResolved stays true, so resolve will not look the method up again.
            sTick = null;
            ModernUIMod.LOGGER.warn("Dropped the lite greeting: {}", t.toString());
        }
    }

    @Nullable
    private static Method resolve() {
        if (!sResolved) {
            sResolved = true;
            try {
                // Initializing the class here means a failing static initializer also lands in the
                // catch and leaves sTick null.
                Class<?> type = Class.forName(GREETING, true, LiteEdition.class.getClassLoader());
                sTick = type.getMethod("tick");
            } catch (Throwable ignored) {
                // without the greeting class there is nothing to tick
            }
        }
        return sTick;
    }
}
