package util;

public final class TextSupport {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    // WifiInfo's states: 1 connected, 2 disconnected.
    public static String stateName(int state) {
        return state == 1 ? "CONNECTED" : "DISCONNECTED";
    }

    public static void checkEnumParam(int state, String name) {
        if(state == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
