package com.amazon.firecard.template.utils;

/**
 * Base of the template and action builders: build creates the object and validates it.
 *
 * @param <T> the type this builder builds
 * @param <B> the concrete builder type, returned by the chained setters
 */
public abstract class BaseBuilder<T, B extends BaseBuilder> {

    public T build() throws ValidationException {
        T object = create();
        validate(object);
        return object;
    }

    protected abstract T create();

    protected abstract void validate(T object) throws ValidationException;

    protected abstract B getBuilder();
}
