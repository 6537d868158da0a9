/*
 * Keeps a first-in, first-out list of integer positions in which add refuses a value that is
 * already queued. add(Integer) unboxes and goes through add(int), which does the duplicate check.
 * The Object overloads of contains, indexOf, lastIndexOf and remove give false or -1 for anything
 * that is not an Integer and otherwise forward to the Integer overloads, which use LinkedList.
 */
package com.bridabex.inventoryapp.utilities;

import java.util.LinkedList;

// Queue of item positions that ignores positions already queued.
public final class RecoverQueue extends LinkedList<Integer> {
    @Override
    public boolean add(Integer obj) {
        // Unboxing sends the call to add(int), so the duplicate check applies here too; a null
        // argument throws on intValue.
        return add(((Number) obj).intValue());
    }

    public boolean contains(Integer num) {
        return super.contains(num);
    }

    public int getSize() {
        return super.size();
    }

    public int indexOf(Integer num) {
        return super.indexOf(num);
    }

    public int lastIndexOf(Integer num) {
        return super.lastIndexOf(num);
    }

    public Integer removeAt(int i) {
        return (Integer) super.remove(i);
    }

    public boolean remove(Integer num) {
        return super.remove(num);
    }

    public final Integer removeAtIndex(int i) {
        return removeAt(i);
    }

    @Override
    public final int size() {
        return getSize();
    }

    public boolean add(int i) {
        // Adding 3 twice leaves one 3 in the queue, and the second call returns false without
        // changing anything.
        return !contains((Object) Integer.valueOf(i)) && super.add(Integer.valueOf(i));
    }

    @Override
    public final boolean contains(Object obj) {
        // Non-Integer arguments, including null, are never reported as present.
        if (obj instanceof Integer) {
            return contains((Integer) obj);
        }
        return false;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof Integer) {
            return indexOf((Integer) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof Integer) {
            return lastIndexOf((Integer) obj);
        }
        return -1;
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof Integer) {
            return remove((Integer) obj);
        }
        return false;
    }
}
