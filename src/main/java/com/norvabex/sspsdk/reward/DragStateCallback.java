/*
 * Decides, from the panel's measured height and its two stops in panelHeights, whether the
 * draggable container takes a vertical drag.
 */
package com.norvabex.sspsdk.reward;

import drag.DragCallback;

class DragStateCallback implements DragCallback {
    final RewardPanelView panel;

    DragStateCallback(RewardPanelView panel) {
        this.panel = panel;
    }

    @Override
    public boolean shouldIntercept(boolean isDragUp) {
        int height = panel.getMeasuredHeight();
        if (isDragUp) {
            if (height == panel.panelHeights[1]) {
                return false;
            } else if (height == panel.panelHeights[0]) {
                return true;
            }
        } else {
            if (height == panel.panelHeights[1]) {
                // At the top stop, a downward drag is taken only when the page is scrolled to its
                // top, so the page scrolls before the panel moves.
                return panel.webPlayer != null && panel.webPlayer.getWebView().getScrollY() <= 0;
            } else if (height == panel.panelHeights[0]) {
                return false;
            }
        }
        return height < panel.panelHeights[1] && height > panel.panelHeights[0];
    }
}
