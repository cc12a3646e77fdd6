/*
 * Mutable pair of strings, both null until assigned.
 */
package app.valrabex.core;

public class KeyValue {
    public String key;
    public String value;
}
