/*
 * Sends HTTP POST requests through HttpURLConnection and returns the response body as one string.
 * One method streams a byte range of a local file as multipart/form-data, together with optional
 * form fields. The other two post a caller-built body: a form-urlencoded string or a JSON string.
 * Each method reads the normal stream on status 200 and the error stream otherwise, joining lines
 * with no separators. The only shared state is the static multipart constants, which only the
 * multipart method uses.
 */
package com.huawei.comm.upload.network;

import com.huawei.comm.upload.pojos.FileInfo;
import com.huawei.gallery.exceptions.NetworkException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NetWorkAccess {
/**
 * Generated once when the class loads, so every multipart request in the process uses the same
 * boundary. It must match both the Content-Type header and each part delimiter written to the
 * body.
 */
private static String BOUNDARY = UUID.randomUUID().toString();
private static String PREFIX = "--", LINEND = "\r\n";
private static String MULTIPART_FROM_DATA = "multipart/form-data";
private static String CHARSET = "UTF-8";
private static String OCTET_STREAM = "application/octet-stream";
/**
 * Uploads bytes begin..end of strFile, with both ends inclusive, where strRangeNo is "begin-end".
 * Keys and values of mapParam are cast to String and sent as form fields. mapFile is not read.
 * Returns the response text, or throws IOException if the status is not 200 and there is no error
 * stream.
 */
public static String accessDBankBlkUpload(String strPath, Map mapParam,
        Map mapFile, String strFile, String strRangeNo) throws IOException {
    String result = "";
    int IOBuffer = 1024;
    StringBuilder sbParams = new StringBuilder();
    DataOutputStream dos = null;
    URL url = new URL(strPath);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    // Connect timeout is 15 s; read timeout is 3600000 ms, which is one hour, to allow slow
    // uploads of a block.
    conn.setConnectTimeout(15000);
    conn.setReadTimeout(3600000);
    conn.setDoInput(true);
    conn.setDoOutput(true);
    conn.setUseCaches(false);
    conn.setRequestMethod("POST");
    conn.setRequestProperty("connection", "close");
    conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
    conn.setRequestProperty("Charsert", CHARSET);
    conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
            + ";boundary=" + BOUNDARY);

    conn.setRequestProperty("Host", "upload.dbank.com");

    // Each field becomes one part: the delimiter line, a Content-Disposition line, a blank line,
    // then the value and CRLF. A null map sends no fields.
    if(null != mapParam){
        for (Map.Entry entity : ((Set<Map.Entry>) mapParam.entrySet())) {
            sbParams.append(PREFIX);
            sbParams.append(BOUNDARY);
            sbParams.append(LINEND);
            sbParams.append("Content-Disposition: form-data; name=\""
                    + (String) entity.getKey() + "\"" + LINEND);
            sbParams.append(LINEND);
            sbParams.append((String) entity.getValue());
            sbParams.append(LINEND);
        }
    }
    
    System.out.println("Send Params Data==>" + sbParams.toString());
    dos = new DataOutputStream(conn.getOutputStream());
    // getBytes() with no argument encodes using the platform default charset, not the declared
    // UTF-8.
    dos.write(sbParams.toString().getBytes());
    // Range "1000-1499" gives begin 1000, end 1499 and length 500. Input without "-" or with
    // non-numeric parts throws before any file data is sent.
    String[] range = strRangeNo.split("-");
    int range_begin = Integer.valueOf(range[0]).intValue();
    System.out.println(" range_begin ==> " + range_begin);
    int range_end = Integer.valueOf(range[1]).intValue();
    System.out.println(" range_end ==> " + range_end);
    int range_length = range_end - range_begin + 1;
    System.out.println("range_length ==>" + range_length);
    StringBuilder sb2 = new StringBuilder();
    sb2.append(PREFIX);
    sb2.append(BOUNDARY);
    sb2.append(LINEND);
    // The file part's filename comes from FileInfo.getFileName(strFile). The raw bytes follow the
    // blank line appended below.
    sb2.append("Content-Disposition: form-data; name=\"file\"; filename=" + "\""
            + FileInfo.getFileName(strFile) + "\"" + LINEND);
    sb2.append("Content-Type: application/octet-stream " + LINEND);
    sb2.append(LINEND);
    System.out.println("Send File Data ==>" + sb2.toString());
    dos.write(sb2.toString().getBytes());
    InputStream is = null;
    try {
    is = new FileInputStream(strFile);
    byte[] bytes = new byte[1024];
    int len = 0;
    int total = 0;
    // Moves to the range start; the loop then counts bytes against range_length rather than an end
    // offset.
    is.skip(range_begin);
    // The first read asks for min(1024, range_length). For length 500 that is 500, so the whole
    // range takes one read.
    if (IOBuffer > range_length) {
        len = range_length;
    } else {
        len = IOBuffer;
    }
    // Send only the bytes of the requested range
    while ((len = is.read(bytes, 0, len)) != -1) {
        dos.write(bytes, 0, len);
        total = total + len;

        // Caps the next read at the bytes still owed. For length 2048: read 1024, total 1024, len
        // 1024; read 1024, total 2048, len 0.
        if (IOBuffer > range_length - total) {
            len = range_length - total;
        } else {
            len = IOBuffer;
        }
        // Stops once the range is fully sent. A file that ends first stops the loop through read
        // returning -1.
        if (!(len > 0)) {
            break;
        }
    }
    System.out.println("total ==>" + total);
    } catch (IOException e) {
        // On a read or write failure, closes the request stream and drops the connection before
        // rethrowing. The file is closed in finally.
        try {
            dos.close();
        } finally {
            conn.disconnect();
        }
        throw e;
    } finally {
        if (is != null) {
            is.close();
        }
    }
    // The CRLF ends the file part, and "--boundary--" marks the end of the multipart body.
    dos.write(LINEND.getBytes());
    StringBuilder sb3 = new StringBuilder();
    sb3.append(PREFIX);
    sb3.append(BOUNDARY);
    sb3.append(PREFIX);
    sb3.append(LINEND);
    dos.write(sb3.toString().getBytes());
    dos.flush();
    // Asking for the status completes the request and waits for the server.
    int res = conn.getResponseCode();
    System.out.println("ResponseCode : " + res);
    InputStream input = null;
    if (res != 200) {
        input = conn.getErrorStream();
        if (input == null) {
            dos.close();
            conn.disconnect();
            throw new IOException("Response code " + res);
        }
    } else {
        input = conn.getInputStream();

    }
    InputStreamReader isr = new InputStreamReader(input);
    BufferedReader br = new BufferedReader(isr);
    String index_Line = "";
    // Response lines are appended with their line breaks removed.
    while ((index_Line = br.readLine()) != null) {
        result += index_Line;
    }
    if (res == 200) {
        StringBuilder content = new StringBuilder();
        int ch;
        while ((ch = input.read()) != -1) {
            content.append((char) ch);
        }
        System.out.println("OK Content==>" + result);
    }
    dos.flush();
    dos.close();
    conn.disconnect();
    return result;

}
/**
 * Posts params as the body with a form-urlencoded content type, and applies orderTimeOut (ms) as
 * the read timeout. Returns the joined response text, or null if any exception occurs before
 * reading finishes.
 */
public static String accessDBankInitUpload(String strPath, String params ,int orderTimeOut)
        throws NetworkException {
    String strResponse = null;
    BufferedReader bufferedReader = null;
    System.out.println("Send params==>" + params);
    try {
        StringBuffer responseBuffer = new StringBuffer();
        URL url = new URL(strPath);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(orderTimeOut);
        connection.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded; charset=UTF-8");

        connection.setRequestProperty("Host", "upload.dbank.com");
        DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
        // params is sent as given, so the caller must already have URL-encoded it.
        dos.write(params.getBytes());
        dos.flush();
        
        connection.connect();
        
        
        
        int respsoneCode = connection.getResponseCode();
        System.out.println("ResponsedCode == >" + respsoneCode);
        // Non-200 responses are read from the error stream, so the caller gets the server's error
        // body instead of an exception.
        if(respsoneCode != 200)
            bufferedReader = new BufferedReader(new InputStreamReader(
                    connection.getErrorStream()));
        else
            bufferedReader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
        String strReader = null;
        while ((strReader = bufferedReader.readLine()) != null) {
            responseBuffer.append(strReader);
        }
        System.out.println("ResponseContent ==> " + responseBuffer.toString());
        strResponse = responseBuffer.toString();
    } catch (Exception ee) {
        ee.printStackTrace();
        if (null != null) {
            try {
                ((OutputStreamWriter) null).close();
            } catch (IOException e) {
                System.gc();
                e.printStackTrace();
                throw new NetworkException();
            }
        }
        if (null != bufferedReader) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    } finally {
        if (null != null) {
            try {
                ((OutputStreamWriter) null).close();
            } catch (IOException e) {
                System.gc();
                e.printStackTrace();
                throw new NetworkException();
            }
        }
        // If closing the reader fails, a NetworkException is thrown in place of the result.
        if (null != bufferedReader) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                System.gc();
                e.printStackTrace();
                throw new NetworkException();
            }
        }
    }

    return strResponse;
}

/**
 * Same request flow as the form method, but the body is a JSON string. Every exception is mapped
 * to a null return.
 */
public static String acessInternet(String strPath, String strData, int orderTimeOut)
        throws NetworkException {

    String strResponse = null;
    BufferedReader bufferedReader = null;
    try {
        StringBuffer responseBuffer = new StringBuffer();
        URL url = new URL(strPath);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(orderTimeOut);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
        // The JSON text is encoded with the platform default charset, although the header declares
        // UTF-8.
        dos.write(strData.getBytes());
        dos.flush();
        
        
        connection.connect();

        int responseCode = connection.getResponseCode();
        System.out.println("ResponseCode == " + responseCode);

        if (responseCode == 200) {
            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        } else {
            bufferedReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
        }
        String strReader = null;
        while ((strReader = bufferedReader.readLine()) != null) {
            responseBuffer.append(strReader);
        }
        System.out.println(" Reader ==> " + responseBuffer.toString());
        strResponse = responseBuffer.toString();
    } catch (Exception e) {
        // Any failure, including connect or read timeouts, yields null and prints nothing.
        strResponse = null;
    } finally {
        if (null != null) {
            try {
                ((OutputStreamWriter) null).close();
            } catch (IOException e) {
                System.gc();
                e.printStackTrace();
                throw new NetworkException();
            }
        }
        // The reader is closed on every path. A failed close throws NetworkException, which
        // replaces the normal return.
        if (null != bufferedReader) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                System.gc();
                e.printStackTrace();
                throw new NetworkException();
            }
        }
    }
    return strResponse;

}
}
