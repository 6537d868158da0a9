/*
 * Offers collection helpers driven by callback objects, where a predicate block decides matches
 * and a map block transforms items. Each helper walks the input once in iterator order without
 * changing it, and returns a new list or a single value.
 */
package com.bridabex.inventoryapp.utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CollectionUtils {
    public abstract static class MapBlock {
        public abstract Object callback(Object object);
    }

    /**
     * Returns the zero-based position of the first match, or null when nothing matches; for
     * example, ["a","b","c"] with a test for "b" gives 1.
     */
    public static Integer index(Collection<?> collection, PredicateBlock predicate){
        Integer ret = null;
        Iterator<?> iter = collection.iterator();
        int i = 0;
        while(iter.hasNext()){
            Object object = iter.next();
            if(predicate.callback(object)){
                ret = i;
                break;
            }
            i++;
        }
        return ret;
    }

    /**
     * Puts the separator only between elements, so ["x","y","z"] with ", " gives "x, y, z" and an
     * empty list gives "". Each element's toString is called, so a null element throws.
     */
    public static String componentsJoinedByString(List<?> collection, String separator ){
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        for(int i = 0;i < collection.size(); i++){
            Object o = collection.get(i);
            if( i < collection.size() -1){
                sb.append(String.format("%s%s",o.toString(), separator));
            }else{
                sb.append(String.format("%s",o.toString()));
            }
        }
        return sb.toString();
    }
    /**
     * Returns an ArrayList of the accepted items in iteration order, keeping duplicates.
     */
    public static <T> Collection<T> filteredSetUsingPredicate(Collection<T> collection, PredicateBlock predicate) {
        Collection<T> set = new ArrayList<>();
        Iterator<T> iter = collection.iterator();
        while(iter.hasNext()){
            T o = iter.next();
            if(predicate.callback(o)){
                set.add(o);
            }
        }
        return set;
    }


    /**
     * Returns null when nothing matches, which looks the same as a matched null element.
     */
    public static Object findFirstWithPredicate(Collection<?> collection, PredicateBlock predicate) {
        Object first = null;
        Iterator<?> iter = collection.iterator();
        while(iter.hasNext()){
            Object o = iter.next();
            if(predicate.callback(o)){
                first = o;
                break;
            }
        }
        return first;
    }

    /**
     * Drops null results, so the output can be shorter than the input.
     */
    public static Collection<?> map(Collection<?> collection, MapBlock block){
        Collection<Object> results = new ArrayList<>();
        Iterator<?> iterator = collection.iterator();
        while(iterator.hasNext()){
            Object result = block.callback(iterator.next());
            if(result != null){
                results.add(result);
            }
        }
        return results;
    }

    public abstract static class PredicateBlock {
        public abstract boolean callback( Object o );
    }

}
