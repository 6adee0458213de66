/*
 * Stand-in for the game's client main (the game is not rebuilt). It starts Mixin with the mod's
 * config, loads the client and the mod through the game's class loader, and runs one command of
 * the command line on a worker thread while the client loop runs on the main thread.
 */
package net.minecraft.client.main;

import syvivel.modernui.core.Context;
import syvivel.modernui.graphics.Canvas;
import syvivel.modernui.mc.FileDialogs;
import syvivel.modernui.mc.ModernUIMod;
import syvivel.modernui.mc.text.mixin.IGuiTextRenderStateAccessor;
import syvivel.modernui.mc.ui.ColorPickerView;
import syvivel.modernui.mc.ui.FontFilePicker;
import syvivel.modernui.view.MotionEvent;
import syvivel.modernui.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.feature.RenderTypeFeatureRenderer;
import net.minecraft.client.renderer.feature.TextFeatureRenderer;
import net.minecraft.client.renderer.state.gui.GuiTextRenderState;
import net.minecraft.launch.GameMixinService;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.service.MixinService;

public class Main {

    private static final String USAGE = "Commands: ticks <n> | world-text <text>... | gui-text <text> | open-font"
            + " | save-file <default name> | color-picker <out.png> [#AARRGGBB]";

    private static ClassLoader sGameLoader;

    /**
     * The game's own client main parses launch options and starts the game. This one instead
     * re-enters itself through the Mixin-transformed class loader and runs a single command from
     * its arguments.
     */
    public static void main(String[] args) throws Exception {
        gameLoader().loadClass(Main.class.getName()).getMethod("run", String[].class).invoke(null, (Object) args);
    }

    /**
     * Starts Mixin once with the mod's config, then loads every class that the config targets,
     * so that each mixin is applied at start, or the start fails.
     */
    public static synchronized ClassLoader gameLoader() throws ReflectiveOperationException {
        if (sGameLoader == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Mixins.addConfiguration("modernui.mixins.json");
            // the game's loader moves Mixin on to the default phase, where the configs are selected
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            ClassLoader loader = ((GameMixinService) MixinService.getService()).loader;
            // the first class through the transformer selects the queued configs and finds their targets
            Set<Config> configs = Set.copyOf(Mixins.getConfigs());
            Class.forName(Minecraft.class.getName(), false, loader);
            Set<String> targets = new TreeSet<>();
            for (Config config : configs) {
                targets.addAll(config.getConfig().getTargets());
            }
            for (String target : targets) {
                Class.forName(target.replace('/', '.'), false, loader);
            }
            System.out.println("Applied modernui.mixins.json to " + targets);
            sGameLoader = loader;
        }
        return sGameLoader;
    }

    /** Runs in the game's class loader. */
    public static void run(String[] args) throws InterruptedException {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) {
            minecraft = new Minecraft();
            new ModernUIMod();
        }
        minecraft.run(new Thread(() -> {
            try {
                command(args.length > 0 ? args[0] : "", Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "Command"));
    }

    private static void command(String name, String[] args) throws Exception {
        switch (name) {
            case "ticks" -> {
                int ticks = Integer.parseInt(args[0]);
                int end = Minecraft.getInstance().getTickCount() + ticks;
                while (Minecraft.getInstance().getTickCount() < end) {
                    Thread.sleep(5);
                }
                System.out.println("Ran " + ticks + " client ticks");
            }
            case "world-text" -> worldText(args);
            case "gui-text" -> {
                var state = new GuiTextRenderState(FormattedCharSequence.forward(String.join(" ", args)));
                var text = new StringBuilder();
                ((IGuiTextRenderStateAccessor) (Object) state).mui$getText().accept(codePoint -> {
                    text.appendCodePoint(codePoint);
                    return true;
                });
                System.out.println("GUI text: " + text);
            }
            case "open-font" -> System.out.println("Font file: " + FontFilePicker.openFontFile());
            case "save-file" -> System.out.println("Save file: "
                    + FileDialogs.saveFileDialog(args.length > 0 ? args[0] : null, "JSON files", "*.json"));
            case "color-picker" -> colorPicker(args[0], args.length > 1 ? args[1] : "");
            default -> System.out.println(USAGE);
        }
    }

    /** Submits each text with a shadow, with a background and with an outline, then prints what each render type received. */
    private static void worldText(String[] strings) {
        var texts = new ArrayList<TextFeatureRenderer.Content.Text>();
        float y = 0;
        for (String string : strings) {
            texts.add(new TextFeatureRenderer.Content.Text(string, 0, y, 0xFFFFFFFF, true, 0, 0));
            texts.add(new TextFeatureRenderer.Content.Text(string, 0, y + 10, 0xFFFFFFFF, false, 0x80000000, 0));
            texts.add(new TextFeatureRenderer.Content.Text(string, 0, y + 20, 0xFFFFFF00, false, 0, 0xFF000000));
            y += 30;
        }
        var renderer = new RenderTypeFeatureRenderer();
        renderer.renderTexts(new Font(), texts, Font.DisplayMode.NORMAL, 0xF000F0, new Matrix4f());
        renderer.buffers().forEach((type, buffer) -> {
            var first = buffer.vertices.get(0);
            var opposite = buffer.vertices.get(2);
            System.out.printf("%s: %d quads, first (%.2f, %.2f)-(%.2f, %.2f) colour #%08X light %d%n", type.name(),
                    buffer.vertices.size() / 4, first.x, first.y, opposite.x, opposite.y, first.color, first.light);
        });
    }

    private static void colorPicker(String out, String color) throws Exception {
        int argb = ColorPickerView.parseOrDefault(color, 0xFF2196F3);
        System.out.println("parseOrDefault(\"" + color + "\") = " + ColorPickerView.toHexString(argb));
        var context = new Context(1);
        context.getTheme().setAttribute("modernui", "colorOutline", 0xFF_9E9E9E);
        var view = new ColorPickerView(context);
        view.setPadding(8, 8, 8, 8);
        view.assignParent(disallow -> System.out.println("requestDisallowInterceptTouchEvent(" + disallow + ")"));
        view.setOnColorChangeListener((changed, committed) ->
                System.out.println("onColorChanged " + ColorPickerView.toHexString(changed) + (committed ? " committed" : "")));
        view.setColor(argb);
        view.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        var image = new BufferedImage(view.getMeasuredWidth(), view.getMeasuredHeight(), BufferedImage.TYPE_INT_ARGB);
        view.draw(new Canvas(image));
        ImageIO.write(image, "png", new File(out));
        System.out.println("Drew " + image.getWidth() + "x" + image.getHeight() + " to " + out);
        // with density 1 and padding 8: the square spans y 8-156, the hue bar 166-182, the opacity bar 192-208
        drag(view, 60, 30, 120, 180);
        drag(view, 174, 120, 60);
        drag(view, 200, 200, 124);
        System.out.println("getColor() = " + ColorPickerView.toHexString(view.getColor()));
    }

    private static void drag(View view, float y, float... xs) {
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(action, xs[i], y));
        }
    }
}
