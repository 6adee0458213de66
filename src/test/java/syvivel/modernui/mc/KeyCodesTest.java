/*
 * Pins KeyCodes' two mappings: scancodes to GLFW key numbers, and modifier masks to GLFW modifier
 * bits. Letters and digits map to their ASCII characters. Several scancodes may share one key, and
 * each pair of modifier masks folds to one bit.
 */
package syvivel.modernui.mc;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class KeyCodesTest {

    @Test
    void scancodesMapToGlfwKeys() {
        assertEquals('A', KeyCodes.toGlfwKey(4));
        assertEquals('Z', KeyCodes.toGlfwKey(29));
        assertEquals('1', KeyCodes.toGlfwKey(30));
        assertEquals('9', KeyCodes.toGlfwKey(38));
        // Digits run 30 for '1' up to 38 for '9', and zero comes last at 39 rather than first.
        assertEquals('0', KeyCodes.toGlfwKey(39));
        // backslash, non-US hash and non-US backslash share one GLFW key
        assertEquals(92, KeyCodes.toGlfwKey(49));
        assertEquals(92, KeyCodes.toGlfwKey(50));
        assertEquals(92, KeyCodes.toGlfwKey(100));
        assertEquals(347, KeyCodes.toGlfwKey(231));
        // menu, keypad equals, F13 and F24
        assertEquals(348, KeyCodes.toGlfwKey(101));
        assertEquals(336, KeyCodes.toGlfwKey(103));
        assertEquals(302, KeyCodes.toGlfwKey(104));
        assertEquals(313, KeyCodes.toGlfwKey(115));
        // unmapped, negative and past the table
        for (int scancode : new int[]{0, 102, 116, 223, -1, 232, Integer.MAX_VALUE}) {
            assertEquals(0, KeyCodes.toGlfwKey(scancode), "scancode " + scancode);
        }
    }

    @Test
    void eachModifierPairFoldsToOneBit() {
        int[][] pairs = {{0x0001, 0x0002, 1}, {0x0040, 0x0080, 2}, {0x0100, 0x0200, 4}, {0x0400, 0x0800, 8}};
        for (int[] pair : pairs) {
            assertEquals(pair[2], KeyCodes.toGlfwMods(pair[0]));
            assertEquals(pair[2], KeyCodes.toGlfwMods(pair[1]));
            assertEquals(pair[2], KeyCodes.toGlfwMods(pair[0] | pair[1]));
        }
        // 0x0FC3 is all eight masks of the four pairs ORed together, so the result is 1|2|4|8 =
        // 15.
        assertEquals(15, KeyCodes.toGlfwMods(0x0FC3));
        // caps lock, num lock and other bits are dropped
        assertEquals(0, KeyCodes.toGlfwMods(0x1000 | 0x2000 | 0x0004));
    }
}
