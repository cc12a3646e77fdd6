/*
 * Implements FastParser.OooO00o by passing the parser and reader straight to the static
 * FastParser.OooO0O0 and returning its result, with ParseException and IOException propagating.
 */
package app.parcel.response;

import com.google.android.gms.common.server.response.FastParser;

import java.io.BufferedReader;
import java.io.IOException;

public final class FastParserRootAdapter implements FastParser.OooO00o {
    @Override
    public final Object OooO00o(FastParser fastParser, BufferedReader bufferedReader) throws FastParser.ParseException, IOException {
        return FastParser.OooO0O0(fastParser, bufferedReader);
    }
}
