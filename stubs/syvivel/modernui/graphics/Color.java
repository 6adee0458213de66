/*
 * Stand-in for the core UI library (not served): colour parsing.
 */
package syvivel.modernui.graphics;

public final class Color {

    private Color() {
    }

    /**
     * Parses {@code #RRGGBB} (opaque) or {@code #AARRGGBB}.
     *
     * @throws IllegalArgumentException on any other text
     */
    public static int parseColor(String colorString) {
        if (colorString.startsWith("#") && (colorString.length() == 7 || colorString.length() == 9)) {
            String digits = colorString.substring(1);
            if (digits.chars().allMatch(c -> Character.digit(c, 16) >= 0)) {
                int color = (int) Long.parseLong(digits, 16);
                return digits.length() == 6 ? color | 0xFF000000 : color;
            }
        }
        throw new IllegalArgumentException("Unknown color: " + colorString);
    }
}
