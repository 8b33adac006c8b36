package app.mediasession;

/**
 * The link between a media controller callback and the session, from API 21.
 */
public interface BinderLink {
}
