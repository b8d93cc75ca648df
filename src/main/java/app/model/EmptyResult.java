package app.model;

public final class EmptyResult {
    public static final EmptyResult INSTANCE = new EmptyResult();

    @Override
    public final String toString() {
        return "EmptyResult";
    }
}
