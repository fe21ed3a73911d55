/*
 * Stand-in for the SmartTable library (com.bin.david.form), which no registry serves: only the
 * members this app calls. Marks a field as a column; id orders the columns, name is the header.
 */
package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SmartColumn {
    int id() default 0;

    String name() default "";
}
