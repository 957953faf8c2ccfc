// Part of the replacement of the maker's cloud SDK (stand-in): a message to or from an appliance.
package galbetia.matrix;

public class MatrixMessage {

    public final int code;
    public final byte[] payload;

    public MatrixMessage(int code, byte[] payload) {
        this.code = code;
        this.payload = payload;
    }
}
