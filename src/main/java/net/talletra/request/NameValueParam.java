/*
 * Mutable key/value pair implementing Param. getValue returns paramValue, and neither field is
 * checked for null.
 */
package net.talletra.request;

import anetwork.channel.Param;

public class NameValueParam implements Param {

    public String key;
    public String paramValue;

    public NameValueParam(String key, String value) {
        this.key   = key;
        this.paramValue = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return paramValue;
    }
}
