/*
 * Turns a JSON object's semicolon-separated "name" field into MethodCall entries. Each entry gets
 * its type from a.a(item) and its arguments from parseArgs, and items whose type equals a.b are
 * dropped. applyTidConfig then acts on a single entry whose arguments begin with "tid".
 */
package identifier.sdk.model;

import belterel.biz.AppConfig;
import tid.store.TidStorage;

import android.text.TextUtils;

import com.alipay.sdk.m.v.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MethodCall {
    public a type;
    public String name;
    public String[] args;

    public MethodCall(String str) {
        this.name = str;
    }

    public MethodCall(String str, a type) {
        this.name = str;
        this.type = type;
    }

    public static List<MethodCall> parseList(JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        if (jSONObject == null) {
            return arrayList;
        }
        // A missing or empty name gives "", which splitItems turns into null, so the result is an
        // empty list.
        String[] items = splitItems(jSONObject.optString("name", ""));
        if (items == null) {
            return arrayList;
        }
        for (String item : items) {
            a callType = a.a(item);
            if (callType != a.b) {
                MethodCall methodCall = new MethodCall(item, callType);
                methodCall.args = parseArgs(item);
                arrayList.add(methodCall);
            }
        }
        return arrayList;
    }

    /**
     * Acts only on exactly three arguments with "tid" first, and saves nothing unless both of the
     * other two are non-empty.
     */
    public static void applyTidConfig(MethodCall methodCall) {
        String[] args = methodCall.getArgs();
        if (args == null || args.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", args[0])) {
            TidStorage tidStorage = TidStorage.getInstance(AppConfig.getInstance().getContext());
            if (TextUtils.isEmpty(args[1]) || TextUtils.isEmpty(args[2])) {
                return;
            }
            tidStorage.saveTid(args[1], args[2]);
        }
    }

    public static String[] splitItems(String names) {
        if (TextUtils.isEmpty(names)) {
            return null;
        }
        return names.split(";");
    }

    // Extracts the quoted, comma separated arguments between the outer parentheses.
    public static String[] parseArgs(String item) {
        ArrayList arrayList = new ArrayList();
        int openIndex = item.indexOf(40);
        int closeIndex = item.lastIndexOf(41);
        if (openIndex == -1 || closeIndex == -1 || closeIndex <= openIndex) {
            return null;
        }
        // Example: "tid('x', 'y', 'z')" gives the inner text "'x', 'y', 'z'", which splits into
        // "'x", "y" and "z'"; stripping quotes leaves x, y and z. The -1 limit keeps empty
        // trailing pieces.
        String[] pieces = item.substring(openIndex + 1, closeIndex).split("' *, *'", -1);
        for (String piece : pieces) {
            arrayList.add(piece.trim().replaceAll("'", "").replaceAll("\"", ""));
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    public a getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public String[] getArgs() {
        return this.args;
    }
}
