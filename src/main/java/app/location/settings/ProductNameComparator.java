/*
 * Comparator that orders Products by name.
 */
package app.location.settings;

import com.bridabex.inventoryapp.realm.pojos.Product;

import java.util.Comparator;

public class ProductNameComparator implements Comparator {

    public ProductNameComparator(LocationItemSections builder) {
    }

    @Override
    public int compare(Object first, Object second) {
        Product v1 = (Product)first;
        Product v2 = (Product)second;
        // The comparison is case-sensitive, and a null name on either product throws.
        return v1.getName().compareTo(v2.getName());
    }

}
