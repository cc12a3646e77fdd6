package faceverify;

/**
 * Answer of zimInit: the result code and message of the server, and the protocol content.
 */
public class ZimInitResult {
    public String retCode;
    public String retMessage;
    public ProtocolContent protocol;
}
