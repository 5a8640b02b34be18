package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the JSON key of a field; kept at runtime so the value can be read through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Key {
    String value();
}
