/*
 * Resizes the panel as it is dragged, and marks the start of each drag in RewardPanelView's shared
 * tapTimes array for its tap detection.
 */
package com.norvabex.sspsdk.reward;

import android.view.ViewGroup;

import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.constant.DownloadMode;

import drag.DraggableView;

class PanelDragListener implements DraggableView.DragListener {
    final RewardPanelView panel;

    PanelDragListener(RewardPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // A positive dy shrinks the panel, and dy is cut so the height stays between the stops.
        // For example, height 1000, minimum 920 and dy 150 give dy 80 and a height of 920.
        int height = panel.getMeasuredHeight() - (int) dy;
        if (height < panel.panelHeights[0]) {
            dy -= panel.panelHeights[0] - height;
        } else if (height > panel.panelHeights[1]) {
            dy -= panel.panelHeights[1] - height;
        }
        ViewGroup.LayoutParams lp = panel.getLayoutParams();
        lp.height = panel.getMeasuredHeight() - (int) dy;
        panel.setLayoutParams(lp);
    }

    @Override
    public void onDragStart() {
        panel.tapTimes[0] = 1;
        panel.tapTimes[1] = System.currentTimeMillis();
        if (panel.adData.getDownloadMode() == DownloadMode.DEFAULT) {
            panel.dispatchEvent(ClickArea.PANEL);
        }
    }
}
