package core;

public final class Config {
    // The module's switch.
    public static boolean enabled = true;
}
