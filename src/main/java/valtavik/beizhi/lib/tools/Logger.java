package valtavik.beizhi.lib.tools;

/**
 * Minimal: only the configuration BaseApplication sets (the tools package supplies the full class).
 */
public class Logger {

    private static boolean enabled = true;
    private static String tag = "Logger";

    public static void setConfig(boolean enabled, String tag) {
        Logger.enabled = enabled;
        Logger.tag = tag;
    }
}
