/*
 * Mutable holder for one request result: body and error streams, status code, content length and
 * any exception.
 */
package com.lorvivo.tv.util.urlhttp;

import java.io.InputStream;

public class RealResponse {
    public InputStream inputStream;
    public InputStream errorStream;

    public int		code;
    public Exception exception;
    public long contentLength;

}
