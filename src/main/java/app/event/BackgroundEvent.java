package app.event;

/**
 * 应用切到后台
 */
public class BackgroundEvent {
}
