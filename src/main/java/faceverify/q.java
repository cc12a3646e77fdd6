package faceverify;

/**
 * Answer of zimInit: the result code and message of the server, and the protocol content c.
 */
public class q {
    public String a;
    public String b;
    public r c;
}
