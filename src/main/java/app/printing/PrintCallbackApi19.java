package app.printing;

/**
 * Hands the end of a DocumentPrinter job to its ResultListener.
 */
public class PrintCallbackApi19 {
    public final ResultListener listener;

    public PrintCallbackApi19(ResultListener listener) {
        this.listener = listener;
    }

    public void onFinished(String path) {
        listener.success(path);
    }

    public void onFailed() {
        listener.failure();
    }
}
