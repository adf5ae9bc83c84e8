/*
 * Serves an accessibility node tree of virtual views for a view backed by a VirtualViewHelper,
 * which holds the host view, the accessibility manager and the focused ids. Node creation and
 * focus lookup read from the helper. performAction changes the helper's focus ids, invalidates the
 * host view so it is redrawn, and sends the matching accessibility events. Integer.MIN_VALUE in
 * either focus id means no virtual view holds that focus. Clicks are handled only when the helper
 * is a ChipHost: virtual view 0 is the chip itself and 1 is a second clickable part.
 */
package R;

import app.lifecycle.observers.ViewTagHolder;

import app.accessibility.provider.NodeProviderBase;

import app.ui.chip.ChipHost;

import app.accessibility.node.NodeInfoWrapper;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.WeakHashMap;

public final class ChipAccessibilityHelper extends NodeProviderBase {
    public final VirtualViewHelper host;

    public ChipAccessibilityHelper( VirtualViewHelper host) {
        super(4);
        this.host = host;
    }

    @Override
    public final NodeInfoWrapper createAccessibilityNodeInfo(int virtualViewId) {
        // The helper's node is passed to AccessibilityNodeInfo.obtain, which returns a new
        // instance filled from it, so the wrapper does not hold the helper's own node object.
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(virtualViewId).nodeInfo);
        return new NodeInfoWrapper(info);
    }

    @Override
    public final NodeInfoWrapper findFocus(int focusType) {
        VirtualViewHelper helper = this.host;
        int focused;
        // 2 is AccessibilityNodeInfo.FOCUS_ACCESSIBILITY; every other type, including FOCUS_INPUT
        // (1), is answered with the keyboard focus id.
        if (focusType == 2) {
            focused = helper.accessibilityFocusedId;
        } else {
            focused = helper.keyboardFocusedId;
        }

        return focused == Integer.MIN_VALUE ? null : this.createAccessibilityNodeInfo(focused);
    }

    // Actions 1/2 move keyboard focus, 64/128 move accessibility focus, 16 clicks a chip part; -1 targets the host view.
    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        VirtualViewHelper helper = this.host;
        View hostView = helper.hostView;
        boolean result;
        if (virtualViewId != -1) {
            boolean handled = true;
            if (action != 1) {
                if (action != 2) {
                    // Starts false so that a click on a virtual id other than 0 or 1, or any
                    // action outside 1, 2, 16, 64 and 128, returns false.
                    result = false;
                    if (action != 64) {
                        if (action != 128) {
                            // Every action not handled above reaches this cast, so the helper must
                            // be a ChipHost or a ClassCastException is thrown, even for actions
                            // that are then ignored.
                            ChipHost chipHost = (ChipHost) helper;
                            if (action == 16) {
                                Chip chip = chipHost.chip;
                                if (virtualViewId == 0) {
                                    return chip.performClick();
                                }
                                if (virtualViewId == 1) {
                                    // Sound effect 0 is SoundEffectConstants.CLICK; the result
                                    // becomes true only if the listener read from the chip is
                                    // non-null.
                                    chip.playSoundEffect(0);
                                    View.OnClickListener onClick = chip.h;
                                    if (onClick != null) {
                                        onClick.onClick(chip);
                                        result = true;
                                    }
                                    if (chip.s) {
                                        chip.r.sendEventForVirtualView(1, 1);
                                    }
                                    return result;
                                }
                            }
                            return result;
                        }
                        // Clearing applies only to the view that currently holds accessibility
                        // focus; 65536 is TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED.
                        if (helper.accessibilityFocusedId == virtualViewId) {
                            helper.accessibilityFocusedId = Integer.MIN_VALUE;
                            hostView.invalidate();
                            helper.sendEventForVirtualView(virtualViewId, 65536);
                        } else {
                            handled = false;
                        }
                    } else {
                        AccessibilityManager manager = helper.accessibilityManager;
                        // Accessibility focus is granted only while the manager is enabled with
                        // touch exploration on; otherwise the action reports false.
                        if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
                            int focused = helper.accessibilityFocusedId;
                            if (focused != virtualViewId) {
                                // The previous holder is cleared first so at most one virtual view
                                // has accessibility focus: moving from view 0 to view 1 sends a
                                // cleared event (65536) for 0, then a focused event (32768) for 1.
                                if (focused != Integer.MIN_VALUE) {
                                    helper.accessibilityFocusedId = Integer.MIN_VALUE;
                                    helper.hostView.invalidate();
                                    helper.sendEventForVirtualView(focused, 65536);
                                }
                                helper.accessibilityFocusedId = virtualViewId;
                                hostView.invalidate();
                                helper.sendEventForVirtualView(virtualViewId, 32768);
                            } else {
                                // Requesting focus for the view that already has it changes
                                // nothing and returns false.
                                handled = false;
                            }
                        } else {
                            handled = false;
                        }
                    }
                    result = handled;
                } else {
                    result = helper.clearKeyboardFocus(virtualViewId);
                }
            } else {
                result = helper.requestKeyboardFocus(virtualViewId);
            }
        } else {
            WeakHashMap tags = ViewTagHolder.tags;
            // Id -1 addresses the host view itself, so the action and its arguments go to the real
            // view's own handling.
            result = hostView.performAccessibilityAction(action, arguments);
        }

        return result;
    }
}
