/*
 * Plugin calls report back through a Callback, with a result object on success or a KTPluginError
 * on failure. CallbackAdapter lets a caller override only the outcome it cares about, as the
 * checkAvailability test does to collect failures. The two dispatch helpers let a caller pass a
 * null callback without a check of its own.
 */
package com.lanvotec.plugin;

/**
 * How a plugin reports the outcome of a call to the host.
 */
public class KTPluginExecutor {

    public interface Callback {
        /**
         * result may be null, which is why the Facebook test callback stores a marker string for
         * it, so it can tell a null answer from no answer yet.
         */
        void onExecutionSuccess(Object result);

        void onExecutionFailure(KTPluginError error);
    }

    /**
     * A Callback that ignores both outcomes; override the ones that matter.
     */
    public static class CallbackAdapter implements Callback {
        @Override
        public void onExecutionSuccess(Object result) {
        }

        @Override
        public void onExecutionFailure(KTPluginError error) {
        }
    }

    /**
     * A null callback is skipped.
     */
    public static void dispatchExecutionSuccess(Callback callback, Object result) {
        if (callback != null) {
            callback.onExecutionSuccess(result);
        }
    }

    public static void dispatchExecutionFailure(Callback callback, KTPluginError error) {
        if (callback != null) {
            callback.onExecutionFailure(error);
        }
    }
}
