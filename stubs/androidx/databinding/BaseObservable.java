// Replacement of androidx data binding's BaseObservable: only the base type is used.
package androidx.databinding;

/**
 * Unlike androidx's BaseObservable, this stub has no callback or notifyChange methods.
 */
public class BaseObservable {
}
