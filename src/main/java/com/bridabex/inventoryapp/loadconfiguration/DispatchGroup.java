/*
 * Counts outstanding units of work and calls dispatchNotify when the last one leaves. enter pushes
 * onto a stack, leave pops, and the pop that empties the stack calls dispatchNotify while the lock
 * is still held.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import java.util.Stack;

public abstract class DispatchGroup {
    public int countStack = 0;
    public Stack<Integer> dispatchStack = new Stack<>();

    public abstract void dispatchNotify();

    public synchronized void enter() {
        countStack+=1;
        dispatchStack.add(countStack);
    }

    public synchronized void leave() {
        // A leave with nothing entered is ignored, so it cannot call dispatchNotify.
        if(dispatchStack.size() == 0)
            return;
        dispatchStack.pop();
        if(dispatchStack.size() == 0){
            dispatchNotify();
        }
    }
}
