package app.menu;

/**
 * Closes the panel's top (0) or bottom (1) layout and brings the centre layout back.
 */
public final class OnBackResult implements BackResultListener {
    public final PanelView panel;
    public final int kind;

    public OnBackResult(PanelView panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onBack() {
        // Any kind other than 0 closes the bottom layout.
        ItemLayout layout = kind == 0 ? panel.topItem : panel.bottomItem;
        layout.hide();
        // The centre fades back to full over 350 ms while the other layout hides.
        panel.centerItem.animate().alpha(1.0f).setDuration(350L).start();
    }
}
