package ca.fa.jjj.web.rmi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotated fields override their value upon remote changes
 * Annotated getters are invoked and their value updated when a dependency value changes.
 * <p>
 * To avoid double invocation, ensure the return value of the getter relies on the variable which has the
 *
 * @Remote annotation, for example
 * @Remote
 * private String name;
 * <p>
 * public void setName(String s)
 * {
 * this.name = s;
 * }
 * // only provide the getter, the setter method would have automatically updated the field
 * public String getName()
 * {
 * return this.name;
 * }
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Remote {
}
