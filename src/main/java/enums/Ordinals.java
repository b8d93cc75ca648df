package enums;

public final class Ordinals {
    // WifiInfo's state 1 (connected) is ordinal 0, state 2 (disconnected) ordinal 1.
    public static int of(int state) {
        return state - 1;
    }
}
