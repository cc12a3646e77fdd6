/*
 * A LogSink whose log, warn and error methods all do nothing. AdWebViewClient uses it as its
 * default, so reports are dropped until a real listener is set. It stores its owning client but
 * never reads it.
 */
package ad.splash;

public class NoopErrorListener implements LogSink {
    public final AdWebViewClient owner;

    public NoopErrorListener(AdWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void log(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void warn(int errorCode, String description) {
    }

    @Override
    public void error(int errorCode, String description) {
    }
}
