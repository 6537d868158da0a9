package app.location.settings;

import com.bridabex.inventoryapp.realm.pojos.Product;

import java.util.Comparator;

public class ProductNameComparator implements Comparator {

    public ProductNameComparator(LocationItemSections builder) {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        Product v1 = (Product)obj1;
        Product v2 = (Product)obj2;
        // String.compareTo is case-sensitive, so uppercase ASCII names sort before lowercase ones.
        // A null name throws.
        return v1.getName().compareTo(v2.getName());
    }

}
