/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package galbetia.lingwei;

public class DataBindingInfo {
}
