/*
 * Describes one discount tier of a contract: a per-case discount that applies between a minimum
 * and a maximum case count, with a priority, a maximum flag and an optional ordering frequency.
 * Fields are read and written through getters and setters that route through the realmGet$ and
 * realmSet$ accessors. orderingFrequency is the only nullable field, and its getter substitutes 7
 * when it is unset. The class does not override equals or hashCode and does not implement
 * DeleteRules.
 */
package com.bridabex.inventoryapp.realm.pojos;

import io.realm.RealmObject;
import app.realm.proxy.DiscountLevelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class DiscountLevel extends RealmObject implements DiscountLevelRealmProxyInterface
{
    public int id;
    /**
     * Link to the contract that this tier belongs to; it is stored as given and may be null.
     */
    public DistCenterContract contract;
    public double discountPerCase;
    public boolean isMaximum;
    /**
     * Case counts are stored as doubles, so fractional bounds such as 2.5 are kept exactly as set.
     */
    public double maximumCaseCount;
    public double minimumCaseCount;
    /**
     * Boxed Double, so null stands for a frequency that was never set.
     */
    public Double orderingFrequency;             // Optional
    public int priority;

    public DiscountLevel()
    {
        // Only a proxy instance gets its object context injected.
        if(this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public DistCenterContract getContract()
    {
        return realmGet$contract();
    }

    public double getDiscountPerCase()
    {
        return realmGet$discountPerCase();
    }

    public int getId()
    {
        return realmGet$id();
    }

    public double getMaximumCaseCount()
    {
        return realmGet$maximumCaseCount();
    }

    public double getMinimumCaseCount()
    {
        return realmGet$minimumCaseCount();
    }

    public double getOrderingFrequency()
    {
        // Unboxes the stored Double and returns 7 when it is null, so a stored 14.0 gives 14.0 and
        // an unset value gives 7.
        return realmGet$orderingFrequency() != null ? realmGet$orderingFrequency() : 7;
    }

    public int getPriority()
    {
        return realmGet$priority();
    }

    public boolean isMaximum()
    {
        return realmGet$isMaximum();
    }

    public void setContract(DistCenterContract contract)
    {
        realmSet$contract(contract);
    }

    public void setDiscountPerCase(double discountPerCase)
    {
        realmSet$discountPerCase(discountPerCase);
    }

    public void setIsMaximum(boolean isMaximum)
    {
        realmSet$isMaximum(isMaximum);
    }

    public void setMaximumCaseCount(double maximumCaseCount)
    {
        realmSet$maximumCaseCount(maximumCaseCount);
    }

    public void setMinimumCaseCount(double minimumCaseCount)
    {
        realmSet$minimumCaseCount(minimumCaseCount);
    }

    /**
     * Takes a primitive double that is boxed on the way in, so this setter can never store null;
     * only realmSet$orderingFrequency(null) clears the value and brings the getter's 7 back.
     */
    public void setOrderingFrequency(double orderingFrequency)
    {
        realmSet$orderingFrequency(orderingFrequency);
    }

    public void setPriority(int priority)
    {
        realmSet$priority(priority);
    }

    @Override
    public DistCenterContract realmGet$contract()
    {
        return contract;
    }

    @Override
    public double realmGet$discountPerCase()
    {
        return discountPerCase;
    }

    @Override
    public int realmGet$id()
    {
        return id;
    }

    @Override
    public boolean realmGet$isMaximum()
    {
        return isMaximum;
    }

    @Override
    public double realmGet$maximumCaseCount()
    {
        return maximumCaseCount;
    }

    @Override
    public double realmGet$minimumCaseCount()
    {
        return minimumCaseCount;
    }

    @Override
    public Double realmGet$orderingFrequency()
    {
        return orderingFrequency;
    }

    @Override
    public int realmGet$priority()
    {
        return priority;
    }

    @Override
    public void realmSet$contract(DistCenterContract contract)
    {
        this.contract = contract;
    }

    @Override
    public void realmSet$discountPerCase(double discountPerCase)
    {
        this.discountPerCase = discountPerCase;
    }

    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }

    @Override
    public void realmSet$isMaximum(boolean isMaximum)
    {
        this.isMaximum = isMaximum;
    }

    @Override
    public void realmSet$maximumCaseCount(double maximumCaseCount)
    {
        this.maximumCaseCount = maximumCaseCount;
    }

    @Override
    public void realmSet$minimumCaseCount(double minimumCaseCount)
    {
        this.minimumCaseCount = minimumCaseCount;
    }

    @Override
    public void realmSet$orderingFrequency(Double orderingFrequency)
    {
        this.orderingFrequency = orderingFrequency;
    }

    @Override
    public void realmSet$priority(int priority)
    {
        this.priority = priority;
    }
}
