/*
 * A single method lets callers hide the controls of any implementing view.
 */
package unnamed;

/**
 * An editor child with on-screen controls that a tap on the editor hides.
 */
public interface ControlledView {
    void hideControls();
}
