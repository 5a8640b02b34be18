package app.menu;

/**
 * Owner of a SwitchView; the switch uses it as the Context it acts in.
 */
public interface OnCheckedChangeListener {
}
