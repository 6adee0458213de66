/*
 * Loads FileDialogs by name and resolves its static openFileDialog(String, String, String[])
 * method. It calls that method with a title, a filter description and the TrueType/OpenType
 * extensions, and logs any chosen path. Callers get the path string or null: on cancel, when the
 * class is absent, or on any other reflective failure. Every failure is logged as a warning
 * instead of being thrown.
 */
package syvivel.modernui.mc.ui;

import syvivel.modernui.mc.ModernUIMod;

import java.lang.reflect.Method;

import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

/**
 * Opens a native file dialog for loading a user external font. The native
 * dialog lives in {@code FileDialogs}, which does not exist in some versions,
 * so access is reflective to keep linkage optional.
 */
public final class FontFilePicker {

    private static final Marker MARKER = MarkerManager.getMarker("FileDialog");

    /**
     * Only static members are used, so instances are never created.
     */
    private FontFilePicker() {
    }

    /**
     * Shows the open-file dialog filtered to font files.
     *
     * @return the path of the chosen file, or {@code null} if cancelled
     *         or unavailable
     */
    public static String openFontFile() {
        try {
            Class<?> dialogs = Class.forName("syvivel.modernui.mc.FileDialogs");
            Method method = dialogs.getMethod("openFileDialog",
                    String.class, String.class, String[].class);
            // A null receiver works only because openFileDialog is static; the result is cast
            // directly to String.
            String path = (String) method.invoke(null, "Open Font File",
                    "TrueType/OpenType Fonts (*.ttf;*.otf;*.ttc;*.otc)",
                    new String[]{"ttf", "otf", "ttc", "otc"});
            // A null path is what the caller receives on cancel, so only an actual selection is
            // logged.
            if (path != null) {
                ModernUIMod.LOGGER.info(MARKER, "Selected font file: {}", path);
            }
            return path;
        } catch (ClassNotFoundException e) {
            ModernUIMod.LOGGER.warn(MARKER,
                    "Native file dialogs are not available on this version; enter the font path manually");
        } catch (Exception e) {
            // Any other failure, such as a missing method, an exception thrown inside the dialog
            // or a bad cast, is logged with its stack trace and ends in null.
            ModernUIMod.LOGGER.warn(MARKER, "Failed to open the font file dialog", e);
        }
        return null;
    }
}
