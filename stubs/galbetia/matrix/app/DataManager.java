// Part of the replacement of the maker's cloud SDK (stand-in): injected into BaseActivity; the app calls none of its members.
package galbetia.matrix.app;

public class DataManager {
}
