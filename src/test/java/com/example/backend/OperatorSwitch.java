package com.example.backend;

/**
 * Test helper: turns one of the operator's switches of the running backend stand-in (a field of
 * an object in its seed data, as the operator sets it in the admin). A fresh seed (TestBackend.start)
 * brings the switch back.
 */
public final class OperatorSwitch {

    private OperatorSwitch() {
    }

    /** A switch at the seed's top (e.g. register_show_auth). */
    public static void set(String field, int value) {
        BackendServer.store().seed.addProperty(field, value);
    }

    public static void set(String seedObject, String field, int value) {
        BackendServer.store().seed.getAsJsonObject(seedObject).addProperty(field, value);
    }

    public static void set(String seedObject, String field, com.google.gson.JsonElement value) {
        BackendServer.store().seed.getAsJsonObject(seedObject).add(field, value);
    }

    /** The same for a field of the index-th object of a seed list (e.g. a platform's messages). */
    public static void set(String seedList, int index, String field, com.google.gson.JsonElement value) {
        BackendServer.store().seed.getAsJsonArray(seedList).get(index).getAsJsonObject().add(field, value);
    }
}
