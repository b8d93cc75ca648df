package app.model;

import functions.Supplier;

public final class LazyHolder {
    private Supplier initializer;
    private Object value;

    public LazyHolder(Supplier initializer) {
        this.initializer = initializer;
    }

    // Computes the value on the first call only.
    public final synchronized Object getValue() {
        Supplier supplier = this.initializer;
        if(supplier != null) {
            this.value = supplier.get();
            this.initializer = null;
        }
        return this.value;
    }
}
