/*
 * Signals, naming the given class, that its dependencies could not be injected.
 */
package com.melverio.utils.exception;

public class DependencyInjectionException extends IllegalStateException {

    public DependencyInjectionException(String classInError) {
        super("Could not inject dependencies in "+ classInError);
    }
}
