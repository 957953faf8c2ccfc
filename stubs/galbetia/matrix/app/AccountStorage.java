// Part of the replacement of the maker's cloud SDK (stand-in): the session kept on the phone.
package galbetia.matrix.app;

import galbetia.matrix.cloud.Cloud;

public class AccountStorage {

    /** The signed-in user's id, 0 when nobody is signed in. */
    public static long restoreUserId() {
        return Cloud.sessionUserId();
    }
}
