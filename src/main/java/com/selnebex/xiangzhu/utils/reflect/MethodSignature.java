package com.selnebex.xiangzhu.utils.reflect;

import java.lang.reflect.Method;

/**
 * Names a public method by its class, name and parameter types, so that a call to it can be built
 * and run later.
 */
public class MethodSignature {
    private final Class<?> owner;
    private final String name;
    private final Class<?>[] parameterTypes;

    public MethodSignature(Class<?> owner, String name, Class<?>... parameterTypes) {
        this.owner = owner;
        this.name = name;
        this.parameterTypes = parameterTypes;
    }

    @Override
    public String toString() {
        return owner.getSimpleName() + "." + name;
    }

    Method resolve() throws NoSuchMethodException {
        return owner.getMethod(name, parameterTypes);
    }
}
