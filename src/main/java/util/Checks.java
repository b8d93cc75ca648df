package util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.model.LazyHolder;
import functions.Supplier;

public final class Checks {
    public static void requireParam(Object value, String name) {
        if(value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static LazyHolder lazyOf(Supplier initializer) {
        return new LazyHolder(initializer);
    }

    public static List listOfSingle(Object item) {
        return Collections.singletonList(item);
    }

    public static List listOfArray(Object[] items) {
        return Arrays.asList(items);
    }
}
