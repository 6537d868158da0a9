package app.printing;

/**
 * The callback used from API 21, where the print adapter is created with a job name.
 */
public class PrintCallbackApi21 extends PrintCallbackApi19 {
    public PrintCallbackApi21(ResultListener listener) {
        super(listener);
    }
}
