package faceverify;

/**
 * One SDK action of the client config ("ocr", "face", ...): its id and its name.
 */
public class SdkAction {
    public String id;
    public String name;
}
