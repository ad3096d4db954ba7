/*
 * Reads two things from an incoming exchange: the niche query parameter, which falls back to
 * FUEL_STATION, and the request body as UTF-8 text with line breaks and tabs removed.
 */
package br.com.minonia.clientservices.util.builder;

import br.com.minonia.clientservices.util.UrlUtil;

import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class HttpExchangeBuilder {

    public static String buildNicheFromHttpExchange(HttpExchange httpExchange) {
        // A request with no query gives an empty map, so getFirst returns null and the default
        // applies; if niche is repeated, the first value is used.
        String niche = UrlUtil.querystringToMap(httpExchange.getRequestURI().getQuery()).getFirst("niche");
        if (niche == null) {
            niche = "FUEL_STATION";
        }
        return niche;
    }

    public static String requestBodyAsString(HttpExchange httpExchange) throws IOException {
        InputStreamReader requestBodyStream = new InputStreamReader(httpExchange.getRequestBody(), "utf-8");
        BufferedReader requestBodyReader = new BufferedReader(requestBodyStream);
        StringBuilder requestBuilder = new StringBuilder(1024);
        int singleByte;
        while ((singleByte = requestBodyReader.read()) != -1) {
            // Codes 10, 9 and 13 are LF, tab and CR; they are dropped anywhere in the body,
            // including inside JSON string values.
            if (singleByte != 10 && singleByte != 9 && singleByte != 13) {
                requestBuilder.append((char) singleByte);
            }
        }
        requestBodyReader.close();
        requestBodyStream.close();
        return requestBuilder.toString();
    }
}
