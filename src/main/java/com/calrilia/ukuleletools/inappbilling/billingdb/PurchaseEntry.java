/*
 * Room table of stored purchases, one row per purchase.
 */
package com.calrilia.ukuleletools.inappbilling.billingdb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored purchase: its SKU type and the purchase as the store sent it.
 */
@Entity
public class PurchaseEntry {
    /**
     * When left at 0, Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String skuType;
    public String originalJson;
    public String signature;
}
