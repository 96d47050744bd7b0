package ca.fa.jjj.web.rmi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Call the following event handler when the given remote instance has been loaded and all remote properties are set
 * Can only be applied on zero-arg methods
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnLoad {
}
