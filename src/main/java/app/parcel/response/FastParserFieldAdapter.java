/*
 * Implements FastParser.OooO00o by passing the parser and reader straight to the static
 * FastParser.OooOo and returning its result, with ParseException and IOException propagating.
 */
package app.parcel.response;

import com.google.android.gms.common.server.response.FastParser;

import java.io.BufferedReader;
import java.io.IOException;

public final class FastParserFieldAdapter implements FastParser.OooO00o {
    @Override
    public final Object OooO00o(FastParser fastParser, BufferedReader bufferedReader) throws FastParser.ParseException, IOException {
        return FastParser.OooOo(fastParser, bufferedReader);
    }
}
