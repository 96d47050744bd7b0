package ca.fa.jjj.web.rmi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Instances of this classes are remotely accessible transparent to the client
 * Or so they should be seen as
 * <p>
 * Getters of this instances are used automatically to determine remote fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RMI {
    // Required element with no default, so every type annotated with @RMI must give a name
    // explicitly.
    String name();
}
