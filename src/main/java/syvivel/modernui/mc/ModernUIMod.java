/*
 * The mod's entry class, constructed by the game at start. It holds the mod's logger.
 */
package syvivel.modernui.mc;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ModernUIMod {

    public static final Logger LOGGER = LogManager.getLogger("ModernUI");

    public ModernUIMod() {
        LOGGER.info("Modern UI loaded");
    }
}
