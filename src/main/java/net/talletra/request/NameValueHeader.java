/*
 * Header implementation holding a fixed name and value. The constructor rejects a null name with
 * IllegalArgumentException but accepts a null value.
 */
package net.talletra.request;

import anetwork.channel.Header;

public class NameValueHeader implements Header {
    public final String name;

    public final String value;

    public NameValueHeader(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name  = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
