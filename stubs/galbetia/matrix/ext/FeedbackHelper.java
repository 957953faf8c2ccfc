// Part of the replacement of the maker's cloud SDK (stand-in): user feedback.
package galbetia.matrix.ext;

import java.io.File;
import java.util.Map;

import galbetia.matrix.MatrixCallback;
import galbetia.matrix.cloud.Cloud;

public class FeedbackHelper {

    public static void uploadAttachment(File file, String type, MatrixCallback<String> cb) {
        Cloud.call(cb, c -> c.uploadAttachment(file));
    }

    public static void submitFeedback(String subDomain, String type, Map<String, Object> options, MatrixCallback<Void> cb) {
        Cloud.call(cb, c -> c.submitFeedback(options));
    }
}
