// Stand-in for TreeRecyclerView's annotation.TreeDataType: names the tree item class built for a data class.
package com.baozi.treerecyclerview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TreeDataType {
    Class<?> iClass();

    String bindField() default "";
}
