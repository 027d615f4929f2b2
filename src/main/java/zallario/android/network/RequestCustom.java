/*
 * Volley request that gives the raw response body to a caller-supplied listener as a String. The
 * constructor keeps method, URL and params in its own fields because getUrl rewrites url for GET and getParams
 * returns the same params map. deliverResponse forwards the decoded body to listener, and parseNetworkResponse turns the
 * NetworkResponse into that String plus cache metadata.
 */
package zallario.android.network;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import textutil.LogMessageBuilder;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

public class RequestCustom extends com.android.volley.Request {
    public Response.Listener<String> listener;
    public Map<String, String> params;
    /**
     * Copy of the method passed to super; getUrl reads it to decide whether params go into the URL.
     */
    public int method;
    public String url;

    public RequestCustom(int method, String url, Map<String, String> params, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
        this.method = method;
        this.url = url;
    }

    @Override
    public final void deliverResponse(Object response) {
        listener.onResponse((String) response);
    }

    // For GET (method 0) the params are appended to the URL as a query string and then removed from the map
    @Override
    public final String getUrl() {
        if (method == 0 && params != null) {
            StringBuilder tmpUrl = new StringBuilder(url);
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            // The counter only marks the first entry, which gets '?' while every later one gets
            // '&'. For url "/list" with entries a=1 then b=2, the result is "/list?a=1&b=2" in the
            // map's iteration order, with keys and values percent-encoded.
            int i = 1;
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                if (i == 1) {
                    tmpUrl.append(LogMessageBuilder.newBuilder("?").append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue())).toString());
                } else {
                    tmpUrl.append(LogMessageBuilder.newBuilder("&").append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue())).toString());
                }
                // Removing each entry empties the caller's map, so a later call appends nothing
                // and returns the already-extended url instead of adding the query twice. getParams then
                // returns the now-empty map.
                iter.remove();
                i++;
            }
            url = tmpUrl.toString();
        }
        return url;
    }

    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header and falls back to
            // ISO-8859-1 when none is given.
            String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "ISO-8859-1"));
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(str, entry);
        } catch (UnsupportedEncodingException e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        } catch (Exception e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        }
    }

    @Override
    public final Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
