// Part of the replacement of the maker's cloud SDK (stand-in): an account as the cloud returns it.
package galbetia.matrix.model;

import java.util.Map;

public class User {
    public long userId;
    public String nickName;
    public String email;
    public String phone;
    public Map<String, Object> userProfile;
}
