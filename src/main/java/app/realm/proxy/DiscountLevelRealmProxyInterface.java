/*
 * realmGet$/realmSet$ pairs for a DiscountLevel record, linked to one DistCenterContract. It holds
 * minimum and maximum case counts, a discountPerCase, an isMaximum flag and an int priority.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DistCenterContract;

/**
 * Accessors of the stored fields of DiscountLevel.
 */
public interface DiscountLevelRealmProxyInterface {
    DistCenterContract realmGet$contract();
    double realmGet$discountPerCase();
    int realmGet$id();
    boolean realmGet$isMaximum();
    double realmGet$maximumCaseCount();
    double realmGet$minimumCaseCount();
    /**
     * orderingFrequency is a boxed Double and may be null. The case counts and the discount are
     * primitive doubles.
     */
    Double realmGet$orderingFrequency();
    int realmGet$priority();
    void realmSet$contract(DistCenterContract contract);
    void realmSet$discountPerCase(double discountPerCase);
    void realmSet$id(int id);
    void realmSet$isMaximum(boolean isMaximum);
    void realmSet$maximumCaseCount(double maximumCaseCount);
    void realmSet$minimumCaseCount(double minimumCaseCount);
    void realmSet$orderingFrequency(Double orderingFrequency);
    void realmSet$priority(int priority);
}
