/*
 * Implements FastParser.OooO00o by calling the static FastParser.OooO0oo with the given parser and
 * reader and a fixed third argument of false, returning its result.
 */
package app.parcel.response;

import com.google.android.gms.common.server.response.FastParser;

import java.io.BufferedReader;
import java.io.IOException;

public final class FastParserBooleanAdapter implements FastParser.OooO00o {
    @Override
    public final Object OooO00o(FastParser fastParser, BufferedReader bufferedReader) throws FastParser.ParseException, IOException {
        return FastParser.OooO0oo(fastParser, bufferedReader, false);
    }
}
