/*
 * Declares the two Room queries that PurchaseTask runs in order: delete every purchase row of one
 * SKU type, then insert a batch of rows.
 */
package com.calrilia.ukuleletools.inappbilling.billingdb;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BillingDao {
    @Query("DELETE FROM PurchaseEntry WHERE skuType = :skuType")
    void deleteBySkuType(String skuType);

    @Insert
    void insert(List<PurchaseEntry> entries);
}
