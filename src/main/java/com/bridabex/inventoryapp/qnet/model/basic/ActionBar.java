/*
 * Pairs a LeftSide and a RightSide as one Serializable value; both public fields start null, and
 * the accessors just read or replace them without checks.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import java.io.Serializable;

public class ActionBar implements Serializable {

    public LeftSide leftSide;
    public RightSide rightSide;

    public LeftSide getLeftSide() {
        return leftSide;
    }

    public RightSide getRightSide() {
        return rightSide;
    }

    public void setLeftSide(LeftSide leftSide) {
        this.leftSide = leftSide;
    }

    public void setRightSide(RightSide rightSide) {
        this.rightSide = rightSide;
    }
}
