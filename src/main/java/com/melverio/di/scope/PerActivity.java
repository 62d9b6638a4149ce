package com.melverio.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope annotation kept at runtime, used to tie marked bindings to a component of this scope.
 */
@Documented
@Retention(value=RetentionPolicy.RUNTIME)
@Scope
public @interface PerActivity {
}
