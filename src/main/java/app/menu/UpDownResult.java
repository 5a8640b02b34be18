package app.menu;

/**
 * Owner of an UpDownBar; its clicks change the owner's grid.
 */
public interface UpDownResult {
}
