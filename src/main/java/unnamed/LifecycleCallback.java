/*
 * Declares three no-argument callbacks, onStart, onFinish and onCancel, that implementers must
 * supply.
 */
package unnamed;

public interface LifecycleCallback {
	void onStart();
	void onFinish();
	void onCancel();
}
