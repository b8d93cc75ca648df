package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

public final class CollectionUtils {
    // Keeps the first of each repeated item, in order.
    public static Iterable distinct(Iterable items) {
        LinkedHashSet set = new LinkedHashSet();
        for(Object item: items) {
            set.add(item);
        }
        return new ArrayList(set);
    }

    public static ArrayList toMutableList(Collection items) {
        return new ArrayList(items);
    }
}
