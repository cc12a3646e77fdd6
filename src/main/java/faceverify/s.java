package faceverify;

/**
 * One SDK action of the client config ("ocr", "face", ...): a is its id, b its name.
 */
public class s {
    public String a;
    public String b;
}
