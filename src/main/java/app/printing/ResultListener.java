package app.printing;

/**
 * Outcome of a DocumentPrinter job: the path of the written file, or a failure.
 */
public abstract class ResultListener {
    public abstract void success(String path);

    public abstract void failure();
}
