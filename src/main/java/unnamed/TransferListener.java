/*
 * Callback interface for a transfer's success with its data, failure with its exception, or
 * cancellation.
 */
package unnamed;

public interface TransferListener {
    void onSuccess(DataKey request, Object data, DataLoader source, DataOrigin target, DataKey previous);

    void onError(DataKey request, Exception error, DataLoader source, DataOrigin target);

    void onCancel();
}
