/*
 * Lazily creates one MatrixService subclass with double-checked locking on a volatile field, named
 * "lingweiService" at version 1. The private constructor leaves getInstance as the only way to
 * obtain it.
 */
package suport.dataEngine;

import galbetia.matrix.service.MatrixService;

public class ServiceDataManager extends MatrixService {

    private static volatile ServiceDataManager mServiceDataManager;

    public static ServiceDataManager getInstance() {
        if (mServiceDataManager == null) {
            synchronized (ServiceDataManager.class) {
                if (mServiceDataManager == null) {
                    mServiceDataManager = new ServiceDataManager("lingweiService", 1);
                }
            }
        }
        return mServiceDataManager;
    }

    private ServiceDataManager(String serviceName, int version) {
        super(serviceName, version);
    }
}
