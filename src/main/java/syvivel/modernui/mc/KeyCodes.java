/*
 * Translates SDL keyboard input into GLFW terms through a lookup array built once at class load
 * and a four-way bit test. toGlfwKey indexes that array, whose unset entries stay 0, so any
 * unlisted, negative or too-large scancode maps to 0. toGlfwMods folds each two-bit SDL modifier
 * mask into one GLFW bit.
 */
package syvivel.modernui.mc;

/**
 * Conversions from SDL scancodes / modifiers to GLFW key codes / modifiers.
 */
public final class KeyCodes {

    private KeyCodes() {
    }

    // SDL modifier bits we translate
    private static final int KMOD_SHIFT = 0x0001 | 0x0002;
    private static final int KMOD_CTRL = 0x0040 | 0x0080;
    private static final int KMOD_ALT = 0x0100 | 0x0200;
    private static final int KMOD_GUI = 0x0400 | 0x0800;

    // GLFW modifier bits
    private static final int GLFW_MOD_SHIFT = 1;
    private static final int GLFW_MOD_CONTROL = 1 << 1;
    private static final int GLFW_MOD_ALT = 1 << 2;
    private static final int GLFW_MOD_SUPER = 1 << 3;

    // SDL scancode (index) -> GLFW key (value); 0 means "no mapping".
    private static final int[] SDL_TO_GLFW = buildTable();

    /**
     * Indices at or past the table length are dropped instead of throwing; a negative index would
     * still throw.
     */
    private static void set(int[] table, int sdl, int glfw) {
        if (sdl < table.length) table[sdl] = glfw;
    }

    /**
     * Fills the table range by range. Unset indices, such as 102 and 116 to 223, keep 0.
     * Several scancodes share a key: 49, 50 and 100 all give backslash, so the mapping cannot be
     * inverted.
     */
    private static int[] buildTable() {
        int[] table = new int[232]; // up to the last modifier scancode
        // letters A-Z (SDL 4..29 -> GLFW 'A'..'Z')
        for (int i = 0; i < 26; i++) {
            set(table, 4 + i, 'A' + i);
        }
        // number row 1-9,0 (SDL 30..39 -> GLFW '1'..'9','0')
        for (int i = 0; i < 9; i++) {
            set(table, 30 + i, '1' + i);
        }
        set(table, 39, '0');
        set(table, 40, 257/*GLFW_KEY_ENTER*/);
        set(table, 41, 256/*GLFW_KEY_ESCAPE*/);
        set(table, 42, 259/*GLFW_KEY_BACKSPACE*/);
        set(table, 43, 258/*GLFW_KEY_TAB*/);
        set(table, 44, 32/*GLFW_KEY_SPACE*/);
        set(table, 45, 45/*GLFW_KEY_MINUS*/);
        set(table, 46, 61/*GLFW_KEY_EQUAL*/);
        set(table, 47, 91/*GLFW_KEY_LEFT_BRACKET*/);
        set(table, 48, 93/*GLFW_KEY_RIGHT_BRACKET*/);
        set(table, 49, 92/*GLFW_KEY_BACKSLASH*/);
        set(table, 50, 92/*GLFW_KEY_BACKSLASH*/); // Non-US hash (ISO)
        set(table, 51, 59/*GLFW_KEY_SEMICOLON*/);
        set(table, 52, 39/*GLFW_KEY_APOSTROPHE*/);
        set(table, 53, 96/*GLFW_KEY_GRAVE_ACCENT*/);
        set(table, 54, 44/*GLFW_KEY_COMMA*/);
        set(table, 55, 46/*GLFW_KEY_PERIOD*/);
        set(table, 56, 47/*GLFW_KEY_SLASH*/);
        set(table, 57, 280/*GLFW_KEY_CAPS_LOCK*/);
        // 58 maps to 290 (F1) and 69 to 301 (F12), so the loop ends just before 70, print screen.
        for (int i = 0; i < 12; i++) {
            set(table, 58 + i, 290/*GLFW_KEY_F1*/ + i); // F1-F12
        }
        set(table, 70, 283/*GLFW_KEY_PRINT_SCREEN*/);
        set(table, 71, 281/*GLFW_KEY_SCROLL_LOCK*/);
        set(table, 72, 284/*GLFW_KEY_PAUSE*/);
        set(table, 73, 260/*GLFW_KEY_INSERT*/);
        set(table, 74, 268/*GLFW_KEY_HOME*/);
        set(table, 75, 266/*GLFW_KEY_PAGE_UP*/);
        set(table, 76, 261/*GLFW_KEY_DELETE*/);
        set(table, 77, 269/*GLFW_KEY_END*/);
        set(table, 78, 267/*GLFW_KEY_PAGE_DOWN*/);
        set(table, 79, 262/*GLFW_KEY_RIGHT*/);
        set(table, 80, 263/*GLFW_KEY_LEFT*/);
        set(table, 81, 264/*GLFW_KEY_DOWN*/);
        set(table, 82, 265/*GLFW_KEY_UP*/);
        set(table, 83, 282/*GLFW_KEY_NUM_LOCK*/);
        set(table, 84, 331/*GLFW_KEY_KP_DIVIDE*/);
        set(table, 85, 332/*GLFW_KEY_KP_MULTIPLY*/);
        set(table, 86, 333/*GLFW_KEY_KP_SUBTRACT*/);
        set(table, 87, 334/*GLFW_KEY_KP_ADD*/);
        set(table, 88, 335/*GLFW_KEY_KP_ENTER*/);
        // KP 1-9,0 (SDL 89..97; KP1 first)
        for (int i = 0; i < 9; i++) {
            set(table, 89 + i, 321/*GLFW_KEY_KP_1*/ + i);
        }
        set(table, 98, 320/*GLFW_KEY_KP_0*/);
        set(table, 99, 330/*GLFW_KEY_KP_DECIMAL*/);
        set(table, 100, 92/*GLFW_KEY_BACKSLASH*/); // non-US backslash
        set(table, 101, 348/*GLFW_KEY_MENU*/);
        set(table, 103, 336/*GLFW_KEY_KP_EQUAL*/);
        // F13-F24 (SDL 104..115 -> GLFW 302..313)
        for (int i = 0; i < 12; i++) {
            set(table, 104 + i, 302/*GLFW_KEY_F13*/ + i);
        }
        // modifiers (SDL 224..231 -> GLFW 340..347)
        set(table, 224, 341/*GLFW_KEY_LEFT_CONTROL*/);
        set(table, 225, 340/*GLFW_KEY_LEFT_SHIFT*/);
        set(table, 226, 342/*GLFW_KEY_LEFT_ALT*/);
        set(table, 227, 343/*GLFW_KEY_LEFT_SUPER*/);
        set(table, 228, 345/*GLFW_KEY_RIGHT_CONTROL*/);
        set(table, 229, 344/*GLFW_KEY_RIGHT_SHIFT*/);
        set(table, 230, 346/*GLFW_KEY_RIGHT_ALT*/);
        set(table, 231, 347/*GLFW_KEY_RIGHT_SUPER*/);
        return table;
    }

    /**
     * Converts an SDL scancode to a GLFW key code; returns `0` if unmapped.
     */
    public static int toGlfwKey(int sdlScancode) {
        // Bounds-checks before indexing. For example, 4 gives 65 ('A') and 39 gives 48 ('0'),
        // while -1 or 232 give 0, the same as an unmapped scancode, so callers cannot tell these
        // cases apart.
        return (sdlScancode >= 0 && sdlScancode < SDL_TO_GLFW.length) ? SDL_TO_GLFW[sdlScancode] : 0;
    }

    /**
     * Convert modifiers from SDL to GLFW
     */
    public static int toGlfwMods(int sdlMods) {
        // Each SDL mask covers two bits, and a match on either one sets the GLFW bit once. For
        // example, 0x0002 | 0x0040 gives 1 | 2 = 3. SDL bits outside the four masks are dropped.
        int mods = 0;
        if ((sdlMods & KMOD_SHIFT) != 0) mods |= GLFW_MOD_SHIFT;
        if ((sdlMods & KMOD_CTRL) != 0) mods |= GLFW_MOD_CONTROL;
        if ((sdlMods & KMOD_ALT) != 0) mods |= GLFW_MOD_ALT;
        if ((sdlMods & KMOD_GUI) != 0) mods |= GLFW_MOD_SUPER;
        return mods;
    }

}
