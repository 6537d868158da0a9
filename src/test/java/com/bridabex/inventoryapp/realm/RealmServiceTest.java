/*
 * Checks RealmService as the app's jobs use it. A Category and a Product linked to it are written
 * in one update transaction. The product is read back by id through find and queried by the link
 * path category.name, for both a matching and a missing name. The Realm is then closed and
 * reopened through getmRealm to show that the data and the link persist.
 */
package com.bridabex.inventoryapp.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/** The app's data layer as its jobs use it: RealmService over the app's own start (SubWayApplication). */
@RunWith(RobolectricTestRunner.class)
public class RealmServiceTest {
    @Test
    public void writesInATransactionFindsByFieldAndLinkPathAndKeepsDataAcrossReopen() {
        RealmService service = RealmService.getInstance();
        service.update(realm -> {
            // createObject takes the primary key, 7 here and 70 for the product, so these ids must
            // not already exist in the Realm.
            Category sauces = realm.createObject(Category.class, 7);
            sauces.setName("Sauces");
            Product mayo = realm.createObject(Product.class, 70);
            mayo.setName("Mayonnaise");
            mayo.setCategory(sauces);
        });

        assertEquals("Mayonnaise", service.find("id", 70, Product.class).getName());
        Realm realm = RealmService.getmRealm();
        // "category.name" queries through the Product-to-Category link, so the product is found by
        // its category's name.
        assertEquals(70, realm.where(Product.class).equalTo("category.name", "Sauces").findFirst().getId());
        assertNull(realm.where(Product.class).equalTo("category.name", "Breads").findFirst());

        // After this instance is closed, the next getmRealm call has to give an open Realm that
        // still sees the data written above.
        realm.close();
        Product again = RealmService.getmRealm().where(Product.class).equalTo("name", "Mayonnaise").findFirst();
        assertNotNull("the product is read back from the file after the Realm was closed", again);
        assertEquals("Sauces", again.getCategory().getName());
    }
}
