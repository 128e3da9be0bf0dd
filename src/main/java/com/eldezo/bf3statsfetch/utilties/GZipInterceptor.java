/*
 * An HttpClient interceptor that delegates to HttpClient's own RequestAcceptEncoding and
 * ResponseContentEncoding. Registered as a request interceptor, it adds the Accept-Encoding
 * header. Registered as a response interceptor, it replaces a compressed response entity with one
 * that decompresses it.
 */
package com.eldezo.bf3statsfetch.utilties;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.protocol.RequestAcceptEncoding;
import org.apache.http.client.protocol.ResponseContentEncoding;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for gzip and unpacks a gzip answer.
 */
public class GZipInterceptor implements HttpRequestInterceptor, HttpResponseInterceptor {

    /**
     * Only one delegate is used per direction. The object must be added to both the request and
     * the response chains, or only half of the work is done.
     */
    private final RequestAcceptEncoding acceptEncoding = new RequestAcceptEncoding();
    private final ResponseContentEncoding contentEncoding = new ResponseContentEncoding();

    @Override
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
        acceptEncoding.process(request, context);
    }

    @Override
    public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
        contentEncoding.process(response, context);
    }
}
