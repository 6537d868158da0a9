/*
 * Lets an object accept a DeleteRulesVisitor, which has one delete overload per entity type.
 */
package com.bridabex.inventoryapp.realm.interfaces;

public interface DeleteRules {
    void delete(DeleteRulesVisitor visitor);
}
