/*
 * Sends FileParams as a multipart/form-data POST through Volley and hands the decoded text answer
 * to the ResponseCallBack, which also serves as the error listener. getBody builds the whole body
 * in memory: every text part first, then every file part with its bytes, then the closing
 * boundary. parseNetworkResponse decodes with GsonRequest's charset rule.
 */
package com.renlera.lib.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

/**
 * A multipart/form-data POST of FileParams whose text answer goes to a ResponseCallBack.
 */
public class FileRequest extends Request<String> {
    /**
     * The body must not contain this marker, since each part opens with two dashes and the marker,
     * and the end adds two more dashes.
     */
    private static final String BOUNDARY = "----LanratorFormBoundary";
    private final ResponseCallBack callBack;
    private final FileParams fileParams;

    public FileRequest(String url, FileParams params, ResponseCallBack callBack) {
        super(Method.POST, url, callBack);
        this.callBack = callBack;
        this.fileParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : fileParams.params.entrySet()) {
                // Each text part is the boundary line, then a Content-Disposition naming the key,
                // a blank line, and the value followed by CRLF; key a with value 1 yields
                // name="a", a blank line, then 1.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                        + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : fileParams.files.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // The whole file is copied into the in-memory body, so the array grows with the
                // file's size.
                FileInputStream in = new FileInputStream(entry.getValue());
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing delimiter is the boundary followed by two dashes, which ends the form.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // An unreadable file becomes an AuthFailureError, the only checked error getBody may
            // throw.
            throw new AuthFailureError(e.getMessage());
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return Response.success(GsonRequest.decode(response), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void deliverResponse(String response) {
        callBack.onResponse(response);
    }
}
