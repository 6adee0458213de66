/*
 * Turns a blocking request for a file path into a native dialog call. Both public entry points go
 * through showDialog. It has showNativeDialog build an off-heap filter array and pass it to
 * showOnce, which runs a second time without a parent window when SDL reports an error. Only a
 * thrown exception switches to the AWT dialog; a cancelled, failed or timed-out native dialog
 * returns null. The one piece of shared state is the PENDING set, which keeps each native callback
 * until its answer has been received.
 */
package syvivel.modernui.mc;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;

import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;
import org.lwjgl.sdl.SDLDialog;
import org.lwjgl.sdl.SDLError;
import org.lwjgl.sdl.SDLInit;
import org.lwjgl.sdl.SDL_DialogFileCallback;
import org.lwjgl.sdl.SDL_DialogFileFilter;
import org.lwjgl.system.MemoryUtil;

/**
 * File dialogs backed by SDL3, with an AWT fallback. SDL only provides asynchronous callbacks; this
 * class waits for them through futures. A dialog that does not respond within the timeout is treated
 * as cancelled.
 *
 * <p>SDL requires the dialog to be created on its main thread. If called on the main thread,
 * the native dialog is shown immediately; otherwise the request is posted to the client main thread.</p>
 */
public final class FileDialogs {

    private static final Marker MARKER = MarkerManager.getMarker("FileDialog");

    // stop waiting if the dialog has not finished within this period
    private static final long TIMEOUT_MS = 300_000L;

    // strongly reference callbacks while the native dialog may still invoke them
    private static final Set<SDL_DialogFileCallback> PENDING = ConcurrentHashMap.newKeySet();

    private FileDialogs() {
    }

    /**
     * Shows an open-file dialog.
     *
     * @param title       the dialog title
     * @param description the filter name, e.g. {@code CustomAPIs}
     * @param extensions  file types, e.g. {@code *.json}
     */
    @Nullable
    public static String openFileDialog(@Nullable String title, @Nullable String description, String... extensions) {
        // No default location is passed here. The title only reaches the AWT fallback, because
        // showNativeDialog never reads it.
        return showDialog(false, title, description, null, extensions);
    }

    /**
     * Shows a save-file dialog.
     *
     * @param defaultFileName optional initial path including the file name
     * @param description     the filter name, e.g. {@code CustomAPIs}
     * @param extensions      file types, e.g. {@code *.json}
     */
    @Nullable
    public static String saveFileDialog(@Nullable String defaultFileName, @Nullable String description, String... extensions) {
        // The title is fixed. defaultFileName becomes SDL's default location or, in the fallback,
        // the AWT dialog's initial file.
        return showDialog(true, "Save File", description, defaultFileName, extensions);
    }

    @Nullable
    private static String showDialog(boolean save, @Nullable String title, @Nullable String filterName, @Nullable String defaultName, String... filters) {
        // Any Throwable from the native path, including an interrupt while waiting on the future,
        // is answered with the AWT dialog. A null from the native path is returned as is, so
        // cancelling never opens a second dialog.
        try {
            return showNativeDialog(save, title, filterName, defaultName, filters);
        } catch (Throwable t) {
            ModernUIMod.LOGGER.warn(MARKER, "Failed to show the native file dialog", t);
            return showFallbackDialog(save, title, filterName, defaultName, filters);
        }
    }

    /**
     * Outcome of one native attempt. A null path with failed false means cancelled, timed out or
     * not shown. Only failed true triggers the retry without a parent. timedOut true means the
     * dialog may still be open and using the filters.
     */
    private static final class ShowResult {
        @Nullable
        String path;
        boolean failed;
        boolean timedOut;
    }

    @Nullable
    private static String showNativeDialog(boolean save, @Nullable String title, @Nullable String filterName, @Nullable String defaultName, String... filters) throws Exception {
        long t0 = System.nanoTime();
        final long window = Minecraft.getInstance().getWindow().handle();
        int count = filters == null ? 0 : filters.length;

        // Holds two UTF-8 buffers per filter, the name at the even index and the pattern at the
        // odd one, so the finally block frees every buffer allocated, even if a later allocation
        // throws, unless the dialog may still be open.
        ByteBuffer[] strings = new ByteBuffer[count * 2];
        long filterMemory = 0;
        SDL_DialogFileFilter.Buffer nativeFilters = null;
        boolean open = false;
        try {
            if (count > 0) {
                filterMemory = MemoryUtil.nmemAlloc((long) count * SDL_DialogFileFilter.SIZEOF);
                for (int i = 0; i < count; i++) {
                    String pattern = filters[i];
                    // Reduces each extension to its bare form: *.json and .json both become json,
                    // and json stays json. A null element throws here, which sends the whole call
                    // to the AWT fallback.
                    if (pattern.startsWith("*.")) {
                        pattern = pattern.substring(2);
                    } else if (pattern.startsWith(".")) {
                        pattern = pattern.substring(1);
                    }
                    // With a filter name, every entry shares that label. Without one, each entry
                    // is labelled by its own pattern, so json is shown as *.json.
                    var name = MemoryUtil.memUTF8(filterName != null ? filterName : ("*." + pattern));
                    var exts = MemoryUtil.memUTF8(pattern);
                    strings[i * 2] = name;
                    strings[i * 2 + 1] = exts;
                    SDL_DialogFileFilter.create(filterMemory + (long) i * SDL_DialogFileFilter.SIZEOF)
                            .set(name, exts);
                }
                nativeFilters = SDL_DialogFileFilter.create(filterMemory, count);
            }

            open = true;
            ShowResult result = showOnce(save, window, nativeFilters, defaultName);
            // Retries only when SDL reported an error and a parent window was used. A second
            // failure still returns null rather than opening the AWT dialog.
            if (result.failed && window != 0) {
                ModernUIMod.LOGGER.info(MARKER, "Retrying the native file dialog without a parent window");
                result = showOnce(save, 0, nativeFilters, defaultName);
            }
            open = result.timedOut;
            ModernUIMod.LOGGER.info(MARKER, "Native {} dialog finished in {} ms, selected: {}",
                    save ? "save" : "open", (System.nanoTime() - t0) / 1_000_000L, result.path);
            return result.path;
        } finally {
            if (filterMemory != 0 && !open) {
                MemoryUtil.nmemFree(filterMemory);
            }
            for (var string : strings) {
                if (string != null && !open) {
                    MemoryUtil.memFree(string);
                }
            }
        }
    }

    /**
     * Shows one native dialog and blocks until the callback completes the future or TIMEOUT_MS
     * passes. The callback is freed only after an answer has been received.
     */
    private static ShowResult showOnce(boolean save, long window,
                                       @Nullable SDL_DialogFileFilter.Buffer nativeFilters,
                                       @Nullable String defaultName) throws Exception {
        // clear the SDL error so that only this dialog's error is reported below
        SDLError.SDL_ClearError();

        var future = new CompletableFuture<ShowResult>();
        // The future is completed outside the try, so it is completed even when reading the path
        // throws, and the waiting thread returns at once.
        var callback = SDL_DialogFileCallback.create((userdata, filelist, filter) -> {
            var result = new ShowResult();
            try {
                // Only the first entry of the list is read. A non-zero list whose first entry is
                // zero or empty (a cancelled zenity dialog) leaves path null, which counts as a cancel.
                if (filelist != 0) {
                    long path0 = MemoryUtil.memGetAddress(filelist);
                    if (path0 != 0 && MemoryUtil.memGetByte(path0) != 0) {
                        result.path = MemoryUtil.memUTF8(path0);
                    }
                } else {
                    String error = SDLError.SDL_GetError();
                    // only treat it as a failure when SDL reports no filter and an error is set
                    if (filter == -1 && error != null && !error.isEmpty()) {
                        result.failed = true;
                        ModernUIMod.LOGGER.warn(MARKER, "The native file dialog failed: {}", error);
                    }
                }
            } catch (Throwable t) {
                ModernUIMod.LOGGER.warn(MARKER, "Failed to read the selected file", t);
            }
            future.complete(result);
        });
        // Registered before the show call, so the callback stays reachable for an answer delivered
        // during that call or later.
        PENDING.add(callback);

        // Encoded on the calling thread, then freed by the runnable once the show call returns, on
        // whichever thread runs it.
        ByteBuffer defaultLocation = defaultName != null ? MemoryUtil.memUTF8(defaultName) : null;
        Runnable show = () -> {
            try {
                if (save) {
                    SDLDialog.SDL_ShowSaveFileDialog(callback, 0, window, nativeFilters, defaultLocation);
                } else {
                    SDLDialog.SDL_ShowOpenFileDialog(callback, 0, window, nativeFilters, defaultLocation, false);
                }
            } catch (Throwable t) {
                ModernUIMod.LOGGER.warn(MARKER, "Failed to open the native file dialog", t);
                // An empty result counts as a cancel, not a failure, so a show call that throws is
                // not retried.
                future.complete(new ShowResult());
            } finally {
                if (defaultLocation != null) {
                    MemoryUtil.memFree(defaultLocation);
                }
            }
        };
        // SDL dialogs must be shown on the main thread
        if (SDLInit.SDL_IsMainThread()) {
            show.run();
        } else {
            // Otherwise the show is queued for the client thread, and this thread waits through
            // both the queue and the user's choice.
            Minecraft.getInstance().execute(show);
        }

        ShowResult result;
        try {
            // The wait also covers the queue delay, so a busy client thread uses up part of the
            // 300,000 ms (five minutes).
            result = future.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            ModernUIMod.LOGGER.warn(MARKER, "The native file dialog did not finish within {} ms", TIMEOUT_MS);
            // the callback stays referenced and the caller keeps the filters, the dialog may still
            // answer later
            var timedOut = new ShowResult();
            timedOut.timedOut = true;
            return timedOut;
        }
        PENDING.remove(callback);
        callback.free();
        return result;
    }

    /**
     * Blocking AWT dialog, used only when the native path throws. Every failure here, including
     * headless mode, is logged and answered with null instead of propagating.
     */
    @Nullable
    private static String showFallbackDialog(boolean save, @Nullable String title, @Nullable String filterName, @Nullable String defaultName, String... filters) {
        try {
            if (GraphicsEnvironment.isHeadless()) {
                ModernUIMod.LOGGER.error(MARKER, "Cannot show a file dialog: the game runs with java.awt.headless=true " +
                        "and the SDL3 file dialog is unavailable");
                return null;
            }
            var dialog = new FileDialog((Frame) null,
                    title != null ? title : (save ? "Save File" : "Open File"),
                    save ? FileDialog.SAVE : FileDialog.LOAD);
            if (defaultName != null) {
                dialog.setFile(defaultName);
            }
            // AWT filters by extension only; the filter name is only logged
            if (filters != null && filters.length > 0) {
                // Matches case-insensitively after stripping the prefix. With *.JSON, data.json
                // and Data.Json pass, but data.jsonx does not.
                dialog.setFilenameFilter((dir, name) -> {
                    String lower = name.toLowerCase(Locale.ROOT);
                    for (String filter : filters) {
                        String extension = filter.startsWith("*.") ? filter.substring(2)
                                : filter.startsWith(".") ? filter.substring(1) : filter;
                        if (lower.endsWith("." + extension.toLowerCase(Locale.ROOT))) {
                            return true;
                        }
                    }
                    return false;
                });
                ModernUIMod.LOGGER.info(MARKER, "Showing the AWT fallback dialog ({})", filterName);
            }
            dialog.setVisible(true);
            String file = dialog.getFile();
            String dir = dialog.getDirectory();
            dialog.dispose();
            if (file == null) {
                return null;
            }
            return dir != null ? new File(dir, file).getAbsolutePath() : file;
        } catch (Throwable t) {
            ModernUIMod.LOGGER.error(MARKER, "Failed to show the AWT file dialog", t);
            return null;
        }
    }
}
