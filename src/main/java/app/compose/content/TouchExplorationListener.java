/*
 * Tracks whether accessibility and touch exploration are both switched on. Each of the two
 * AccessibilityManager callbacks writes its boolean into its own mutable state, and getValue
 * combines them, so the object works as a read-only boolean state fed by system events.
 */
package app.compose.content;

import android.view.accessibility.AccessibilityManager;
import state.ComposeState2;
import state.ComposerUtils;
import state.MutableState2;

public final class TouchExplorationListener
    implements AccessibilityManager.AccessibilityStateChangeListener,
        AccessibilityManager.TouchExplorationStateChangeListener,
        ComposeState2 {

    public final MutableState2 accessibilityEnabled;
    public final MutableState2 touchExplorationEnabled;

    /**
     * Both flags start false, so getValue reports false until a callback has set each of them to
     * true.
     */
    public TouchExplorationListener() {
        this.accessibilityEnabled = ComposerUtils.createMutableState(Boolean.FALSE);
        this.touchExplorationEnabled = ComposerUtils.createMutableState(Boolean.FALSE);
    }

    @Override
    public Object getValue() {
        // Short-circuit AND of the two flags. The result is boxed to Boolean because getValue
        // returns Object.
        return ((Boolean) this.accessibilityEnabled.getValue()).booleanValue()
                && ((Boolean) this.touchExplorationEnabled.getValue()).booleanValue();
    }

    @Override
    public void onAccessibilityStateChanged(boolean enabled) {
        this.accessibilityEnabled.setValue(Boolean.valueOf(enabled));
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        this.touchExplorationEnabled.setValue(Boolean.valueOf(enabled));
    }
}
