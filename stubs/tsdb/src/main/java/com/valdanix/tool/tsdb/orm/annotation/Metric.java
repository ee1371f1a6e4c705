// Stand-in for the maker's TSDB ORM annotation Metric (its library is not in this repository).
package com.valdanix.tool.tsdb.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** the TSDB metric the annotated model is stored in */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Metric {
    String name();
}
