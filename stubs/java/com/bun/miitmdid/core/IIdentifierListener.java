// Stand-in for the OAID SDK's IIdentifierListener: receives the ids, or word that there are none.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
