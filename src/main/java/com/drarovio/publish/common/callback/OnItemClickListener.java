package com.drarovio.publish.common.callback;

/**
 * A click on a list item: the item and whatever the list adds (position, labels...).
 */
public interface OnItemClickListener {

    void onItemClick(Object object, Object... args);
}
