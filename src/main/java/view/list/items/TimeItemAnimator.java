package view.list.items;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the inventory time schedule list: the standard add, remove, move and change
 * animations.
 */
public class TimeItemAnimator extends DefaultItemAnimator {
}
