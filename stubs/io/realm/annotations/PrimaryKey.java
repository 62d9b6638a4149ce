/*
 * Stand-in for Realm Java 3.x/4.x io.realm.annotations.PrimaryKey: marks the field by which the
 * in-memory store upserts rows. Kept at runtime because the stand-in finds it by reflection.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
