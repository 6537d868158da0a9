/*
 * Defines a Realm-stored entry that scales a recipe by a factor, optionally tied to a parent
 * recipe and a menu item, and lets it act as a sortable section. fromData builds unsaved
 * instances, and createSchema registers the matching Realm schema. Deletion is passed to a
 * visitor, and cost is derived rather than stored.
 */
package com.bridabex.inventoryapp.recipesMenu.database.data

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.recipesMenu.view.model.Section

import io.realm.FieldAttribute
import io.realm.RealmObject
import io.realm.RealmObjectSchema
import io.realm.RealmSchema
import io.realm.annotations.Ignore
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey

open class RecipeFactor : RealmObject(), DeleteRules, Section {

    @PrimaryKey
    var id = 0

    @Index
    var key = ""

    var store: Store? = null

    var factor = 0.0

    @JvmField
    var depth = 0

    override fun getDepth() = depth

    override fun setDepth(depth: Int) {
        this.depth = depth
    }

    var menuItemKey: String? = null

    var recipe: Recipe? = null

    var parentRecipe: Recipe? = null

    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }

    override fun compareTo(other: Section): Int {
        // Any non-RecipeFactor sorts before this one (result 1); a null recipe name here gives 0,
        // and a null name on the other side is compared as "".
        return (other as? RecipeFactor)?.let {
            recipe?.name?.compareTo(it.recipe?.name ?: "") ?: 0
        } ?: 1
    }

    // Recomputed from the recipe's cost on every read
    @Ignore
    var cost = 0.0
        get() {
            // For example, a recipe cost of 4.0 with factor 0.5 gives 2.0; a missing recipe or
            // cost gives 0.0.
            field = (recipe?.cost?: 0.0) * factor
            return field
        }

    companion object {
        fun createSchema(realmSchema: RealmSchema): RealmObjectSchema {
            val objectSchema = realmSchema.create("RecipeFactor")
            // Recipe's schema is created here if absent, but Store's must already exist, or the !!
            // below throws.
            var recipeSchema = realmSchema["Recipe"]
            if (recipeSchema == null) {
                recipeSchema = Recipe.createSchema(realmSchema)
            }
            val storeSchema = realmSchema["Store"]
            objectSchema
                .addField(RecipeFactor::id.name, Int::class.java, FieldAttribute.PRIMARY_KEY)
                .addField(RecipeFactor::key.name, String::class.java, FieldAttribute.INDEXED)
                .addRealmObjectField(RecipeFactor::store.name, storeSchema!!)
                .addField(RecipeFactor::factor.name, Double::class.java)
                .addField(RecipeFactor::depth.name, Int::class.java)
                .addField(RecipeFactor::menuItemKey.name, String::class.java)
                .addRealmObjectField(RecipeFactor::recipe.name, recipeSchema)
                .addRealmObjectField(RecipeFactor::parentRecipe.name, recipeSchema)
            return objectSchema
        }

        fun fromData(factor: Double, recipe: Recipe?, parentRecipe: Recipe? = null, menuItemKey: String? = null): RecipeFactor?  {
            // Returns null when recipe is null; id stays 0.
            return recipe?.let {
                RecipeFactor().apply {
                    this.recipe = it
                    this.factor = factor
                    this.parentRecipe = parentRecipe
                    this.menuItemKey = menuItemKey
                    // A recipe key "abc" with factor 0.5 yields "abc_0.5".
                    key = "${it.key}_$factor"
                }
            }
        }
    }
}
