/*
 * Holds fixed font settings: a primary family name, a single fallback family and an enabled
 * color-emoji flag, none of them changeable at runtime.
 */
package syvivel.modernui.mc;

import java.util.List;

public final class FontDefaults {

    public static final String FIRST_FAMILY = "Inter Frozen Medium";

    public static final List<String> FALLBACK_FAMILIES = List.of("Source Han Sans CN Medium");

    public static final boolean USE_COLOR_EMOJI = true;

    private FontDefaults() {
    }

    // returns the configured family unchanged
    public static String resolveFirstFamily(String configured) {
        return configured;
    }
}
