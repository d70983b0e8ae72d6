package ir.belmedor.step.util.bazzarUtil;

/**
 * Outcome of an in-app billing operation: a response code and a message describing it.
 * {@link IabHelper#BILLING_RESPONSE_RESULT_OK} means success; every other code is a failure.
 */
public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public String getMessage() {
        return message;
    }
}
