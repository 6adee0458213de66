package syvivel.modernui.mc;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Each job through the stand-in client's command line, with the mod's mixins applied.
 */
class ClientJobsTest {

    // the zenity stand-in on the test PATH answers with this file, or cancels when it is absent
    private static final Path ANSWER = Path.of(System.getenv("ZENITY_ANSWER"));

    private static String run(String... args) throws Exception {
        var out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            Main.main(args);
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    @Test
    void clientTicksReachTheGreeting() throws Exception {
        assertTrue(run("ticks", "3").contains("Ran 3 client ticks"));
        int ticks = Main.gameLoader().loadClass("syvivel.modernui.mc.ui.lite.LiteGreeting").getField("ticks").getInt(null);
        assertTrue(ticks >= 3, "greeting ticked " + ticks + " times");
    }

    @Test
    void worldTextGoesToTheEngineUnlessNoFamilyCanDrawIt() throws Exception {
        String out = run("world-text", "Hi", "\u0378x");
        // "Hi" three times: 2 shadow + 2 + 1 background + 2 + 16 outline quads
        assertTrue(out.contains("text_normal[modernui:font_atlas/0]: 25 quads"), out);
        // the unassigned code point sends its two characters, three times, to the game's body
        assertTrue(out.contains("text_normal[minecraft:font/default]: 6 quads"), out);
    }

    @Test
    void guiTextIsReadThroughTheAccessor() throws Exception {
        assertTrue(run("gui-text", "hello", "world").contains("GUI text: hello world"));
    }

    @Test
    void fileDialogsAnswerAndCancel() throws Exception {
        Files.writeString(ANSWER, "/tmp/fonts/a.ttf\n");
        assertTrue(run("open-font").contains("Font file: /tmp/fonts/a.ttf"));
        assertTrue(Files.readString(Path.of(ANSWER + ".args")).contains("*.[tT][tT][fF]"));

        Files.delete(ANSWER);
        assertTrue(run("open-font").contains("Font file: null"));
        assertTrue(run("save-file", "a.json").contains("Save file: null"));
        String args = Files.readString(Path.of(ANSWER + ".args"));
        assertTrue(args.contains("--save") && args.contains("--filename a.json"), args);
    }
}
