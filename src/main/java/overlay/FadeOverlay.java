package overlay;

/**
 * An overlay whose view is faded in and out by AnimationUpdater.
 */
public class FadeOverlay extends BaseOverlay {
}
