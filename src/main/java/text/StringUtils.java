package text;

public final class StringUtils {
    public static boolean isBlank(String value) {
        return value.trim().isEmpty();
    }
}
