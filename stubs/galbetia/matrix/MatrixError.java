// Part of the replacement of the maker's cloud SDK (stand-in): an error with the cloud's code.
package galbetia.matrix;

public class MatrixError extends Exception {

    private final int errorCode;

    public MatrixError(int code, String msg) {
        super(msg);
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "MatrixError{" + errorCode + ", " + getMessage() + "}";
    }
}
