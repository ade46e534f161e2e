/*
 * Plain value holder: the sender sets the added view height and the single-view flag, and the
 * receiver reads them back. Nothing is checked or derived.
 */
package com.dravenix.lklottery.Models.Events;

public class OnViewExpanded {

    private int addedViewHeight;
    private boolean isSingleView;

    public OnViewExpanded() {

    }

    public void setAddedViewHeight(int addedViewHeight) {
        this.addedViewHeight = addedViewHeight;
    }

    public void setSingleView(boolean singleView) {
        isSingleView = singleView;
    }

    public int getAddedViewHeight() {
        return addedViewHeight;
    }

    public boolean isSingleView() {
        return isSingleView;
    }
}
