/*
 * Runtime-kept class annotation giving each subcommand its name, permission suffix, usage and
 * description, which CMD_Main reads by reflection.
 */
package lorsaro.brainsynder.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CommandData {
    String description();
    String usage();
    String permission();
    String name();
}
