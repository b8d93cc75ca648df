package collections;

import java.util.Collection;

public final class ArgUtils {
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection)items).size() : 10;
    }
}
