// Part of the replacement of the maker's cloud SDK (stand-in): a custom cloud service called by name.
package galbetia.matrix.service;

import java.util.Map;

import galbetia.matrix.MatrixCallback;
import galbetia.matrix.cloud.Cloud;

public class MatrixService {

    private final String serviceName;

    public MatrixService(String serviceName, int version) {
        this.serviceName = serviceName;
    }

    public void requestAsync(String method, Map<String, Object> params, MatrixCallback<String> cb) {
        Cloud.call(cb, c -> c.service(serviceName, method, params));
    }
}
