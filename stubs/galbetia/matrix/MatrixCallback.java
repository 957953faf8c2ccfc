// Part of the replacement of the maker's cloud SDK (stand-in): the answer of an asynchronous call.
package galbetia.matrix;

public abstract class MatrixCallback<T> {

    public abstract void success(T data);

    public abstract void error(MatrixError e);
}
