/*
 * Concrete BillingDatabase whose overrides return fixed setup data. e builds an s1.c_2 from the
 * configuration's context, its b field and an open callback, then returns configuration.c.b
 * applied to it. d lists the single table PurchaseEntry with empty shadow-table and view maps, f
 * and h return fresh empty collections, and i maps PurchaseDao to an empty list. getPurchaseDao
 * creates one PurchaseDao per database and reuses it.
 */
package com.calrilia.guitartools.inappbilling.billingdb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o1.l_2;
import o1.x_2;

import purchasedb.PurchaseDao;

import roomschema.BillingOpenDelegate;

import s1.e_2;

import util.ColorResolver;

public final class BillingDatabase_Impl extends BillingDatabase {
    /**
     * The field is volatile so that a DAO written inside the lock is visible to threads that read
     * it on the unsynchronized fast path.
     */
    public volatile PurchaseDao _purchaseDao;

    @Override
    public final e_2 e(o1.c_2 configuration) {
        x_2 _openCallback = new x_2(configuration, new BillingOpenDelegate(this, 1, 1), "3dccfa093736209f9bc8d048a055dc9b", "23c6bae570be2d24dcf0493f364561c0");
        ColorResolver.checkParameterNotNull(configuration.a_2, "context");
        s1.c_2 sQLiteOpenHelperConfiguration = new s1.c_2(configuration.a_2, configuration.b, _openCallback, false);
        return configuration.c.b(sQLiteOpenHelperConfiguration);
    }

    @Override
    public final List f(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final l_2 d() {
        final HashMap _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap _viewTables = new HashMap<String, Set<String>>(0);
        return new l_2(this, _shadowTablesMap, _viewTables, "PurchaseEntry");
    }

    @Override
    public final Set h() {
        return new HashSet();
    }

    @Override
    public final Map i() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PurchaseDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final PurchaseDao getPurchaseDao() {
        if (_purchaseDao != null) {
            return _purchaseDao;
        }
        else {
            // The check is repeated under the instance lock so that callers racing past the first
            // check still share one PurchaseDao instead of each building their own.
            synchronized(this) {
                if (_purchaseDao == null) {
                    _purchaseDao = new PurchaseDao(this, 0);
                }
                return _purchaseDao;
            }
        }
    }
}
