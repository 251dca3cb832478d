/*
 * A minimal optional value holder with a present state and an empty state. The empty state is one
 * shared instance, and `of` refuses null.
 */
package com.amazon.cloverleaf.util.func;

public class Optional<T> {
    public static Optional empty() {
        // Every call returns the same shared empty instance.
        return None;
    }
    public static <T>Optional of(T object) {
        if(object == null) {
            throw new NullPointerException();
        }
        return new Optional<T>(object);
    }
    public boolean isPresent() {
        return !mNone;
    }
    public T get() {
        // Reading an empty value throws rather than returning null.
        if(!isPresent()) {
            throw new RuntimeException("Attempted to use an empty value!");
        }
        return mSome;
    }
    
    @Override
    public boolean equals(Object object) {
        if(object == null) {
            return false;
        }
        
        if(!(object instanceof Optional)) {
            return false;
        } else if (!object.getClass().isAssignableFrom(getClass())) {
            return false;
        } else {
            // Contents are compared with `==`, not `equals()`, so two distinct but equal strings
            // do not match. Two empty instances match because both hold null.
            if(((Optional)object).mSome == mSome) {
                return true;
            }
        }
        
        return false;
    }
    private final boolean mNone;
    private final T mSome;
    
    private Optional(T object) {
        mSome = object;
        mNone = false;
    }
    private Optional() {
        mNone = true;
        mSome = null;
    }
    
    private static final Optional None = new Optional();
}
