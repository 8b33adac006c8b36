package app.mediasession;

/**
 * Holds the link it is given.
 */
public class CallbackHolder<T> {

    public final T link;

    public CallbackHolder(T link) {
        this.link = link;
    }
}
