/*
 * List row of type 2 that holds an action id and uses that action's label as its title. One shared
 * instance per action is created when the class loads and is exposed both as a static field and
 * through the Companion getters, so the same two objects are reused.
 */
package com.bridabex.inventoryapp.rfid.assigntags.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ButtonRow implements Row {

    @Override
    public int getType() {
        // Type 2 sets button rows apart from groups, which return 1, and the empty placeholder,
        // which returns 3.
        return 2;
    }

    public final ActionId id;

    public ButtonRow(ActionId id) {
                super();
                this.id = id;
            }

    public final String getTitle() {
        return this.id.displayName();
    }

    public final ActionId getId() {
        return this.id;
    }

    public static final ButtonRow assignUnmatchedButton = new ButtonRow(ActionId.AssignUnmatched);
    public static final ButtonRow clearAllButton = new ButtonRow(ActionId.ClearAll);

    public static final class Companion {
        public Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

                public final ButtonRow getAssignUnmatchedButton() {
                    return assignUnmatchedButton;
                }

                public final ButtonRow getClearAllButton() {
                    return clearAllButton;
                }
    }

    public static final Companion Companion = new Companion(null);
}
