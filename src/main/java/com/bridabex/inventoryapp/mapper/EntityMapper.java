package com.bridabex.inventoryapp.mapper;

/**
 * Interface for model mappers. It maps between cached entities and their
 * model counterparts in both directions.
 */
public interface EntityMapper<T,V> {

    /**
     * Map a cached entity to a model instance.
     */
    public V mapFromCached(T type);

    /**
     * Map a model instance to a cached entity instance.
     */
    public T mapToCached(V type);

}
