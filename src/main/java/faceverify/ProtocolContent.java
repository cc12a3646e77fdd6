package faceverify;

/**
 * Protocol content of a verification: the frame info cache given to the face SDK, and the client
 * config.
 */
public class ProtocolContent {
    public String infoCache;
    public ClientConfig clientConfig;
}
