package com.selnebex.xiangzhu.utils.reflect;

import java.lang.reflect.InvocationTargetException;

/**
 * A call of a named method on a target with its arguments, run when invoke is called (for example
 * on a background thread). A method that is missing or throws ends the call with an
 * IllegalStateException.
 */
public class ApiCall {
    private final Object target;
    private final MethodSignature signature;
    private final Object[] args;

    public ApiCall(Object target, MethodSignature signature, Object... args) {
        this.target = target;
        this.signature = signature;
        this.args = args;
    }

    public Object invoke() {
        try {
            return signature.resolve().invoke(target, args);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("cannot call " + signature, e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("call failed: " + signature, e.getCause());
        }
    }
}
