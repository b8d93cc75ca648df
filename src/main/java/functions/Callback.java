package functions;

public interface Callback {
    Object invoke(Object value);
}
