package base.foundation.business.event;

/**
 * Posted when the user has signed out.
 */
public class LogoutEvent {
}
