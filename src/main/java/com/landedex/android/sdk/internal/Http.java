/*
 * Blocking HTTP helpers built on HttpURLConnection, plus small helpers that read and write files.
 * http_post and http_put both go through httpput, which sends a UTF-8 text/plain body and returns
 * the whole response as one string. http_post_get_file goes through httpput_get_file, and downFile
 * through getInputStreamFromURL; both hand back the open response stream instead of reading it.
 * Such a stream can be given to writeFile(File, InputStream), which copies it to disk and closes
 * it. The class keeps no state apart from the TAG constant.
 */
package com.landedex.android.sdk.internal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Http {
	public static final String TAG = "Http";
	
	/**
	 * Sends input_str as the body with the given method and returns the response text. readLine
	 * strips line terminators and each line is appended directly, so a response of "a\nb" comes
	 * back as "ab". Any failure is thrown to the caller.
	 */
	public static String httpput(String url_str,String input_str,String request_method)throws Exception{
		StringBuffer buf=new StringBuffer();
		OutputStream outputStream=null;
		InputStream in=null;
		String line;
		URL url=new URL(url_str);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setRequestMethod(request_method);
        conn.setRequestProperty( "charset", "UTF-8");
        conn.setRequestProperty( "Content-Type", "text/plain");
        // Only the connect phase is bounded, at 9000 ms.
        conn.setConnectTimeout(9000);
        conn.setDoOutput(true);
    	conn.setDoInput(true);

    	try {
	    	outputStream = conn.getOutputStream();
		    outputStream.write(input_str.getBytes("UTF8"));
	    
         
	        in = conn.getInputStream();
	        BufferedReader br=new BufferedReader(new InputStreamReader(in));
	        while((line=br.readLine())!=null){
	            buf.append(line);
	        }
    	} finally {
	        if(outputStream!=null){
	        	outputStream.close();
	        }
	        if(in!=null){
	        	in.close();
	        }
    	}
        return new String(buf);

		
	}
	
	/**
	 * Failures are caught and printed here rather than thrown. The caller gets whatever text was
	 * read before the error, or an empty string if the connection never opened.
	 */
	public static String http_get(String url_str) throws Exception{
		StringBuffer buf=new StringBuffer();
		String line;
		InputStream in=null;
		try{
			URL url=new URL(url_str);
	        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	        conn.setRequestMethod("GET");
	        conn.setRequestProperty("charset", "UTF-8");
	        conn.setConnectTimeout(9000);
	        in = conn.getInputStream();
	        BufferedReader br=new BufferedReader(new InputStreamReader(in));
	        while((line=br.readLine())!=null){
	            buf.append(line);
	        }
	        
		}
		catch(Exception e)
		{
			System.out.println("http_get exception "+e.toString());
			e.printStackTrace();
		} finally {
			if(in!=null){
				in.close();
			}
		}
		return new String(buf);		

	}

	public static String http_post(String url_str,String input_str)throws Exception{
		return httpput(url_str,input_str,"POST");
		
	}
	
	public static InputStream http_post_get_file(String url_str,String input_str)throws Exception{
		return httpput_get_file(url_str,input_str,"POST");
		
	}
	
	public static String http_put(String url_str,String input_str)throws Exception{
		return httpput(url_str,input_str,"PUT");
		
	}
	
	// path and filename are not used; the caller gets the raw stream
	public static InputStream downFile(String urlStr,String path,String filename) throws Exception{
		return getInputStreamFromURL(urlStr);
	}
	
	/**
	 * Copies the stream into file in 4096-byte chunks, creating missing parent directories first.
	 * This method takes ownership of in and closes it, together with the file stream, whether or
	 * not the copy succeeds.
	 */
	public static void writeFile(File file,InputStream in) throws Exception{
		
	    File dir= file.getParentFile();
	    if (!dir.exists()) {
	    	dir.mkdirs();
	    }
	    byte[] buffer = new byte[4096];
	    int read_size;
	    FileOutputStream fos = new FileOutputStream(file);
	    try {
		    while(true){
		    	read_size = in.read(buffer, 0, 4096);
		        // read returns -1 only at end of stream. A zero-length read writes nothing and the
		        // loop continues.
		        if(read_size<0){
		        	break;
		        }
		        fos.write(buffer, 0, read_size);
		    }
		    fos.flush();
	    } finally {
		    fos.close();
		    in.close();		
	    }
	}
	
	public static String readFile(File file) throws Exception{
		if(file.exists()){
			int pos=0;
			// The whole file is read into one array sized from its length, so the file has to fit
			// in memory.
			int size=(int)file.length();
			byte[] buffer=new byte[size];
			int read_size;
			InputStream in =new FileInputStream(file);
			while(pos<size){
				read_size = in.read(buffer, pos, size - pos);
				if(read_size>=0){
					pos+=read_size;
				}
			}
			in.close();
			// The bytes are decoded as UTF-8. A file that does not exist gives an empty string,
			// not an exception.
			return new String(buffer,"UTF-8");
		} else {
			return "";
		}
		
		
	}
	
	/**
	 * Overwrites file with content encoded as UTF-8, creating parent directories when needed.
	 */
	public static void writeFile(File file,String content) throws Exception{
	    File dir= file.getParentFile();
	    if (!dir.exists()) {
	    	dir.mkdirs();
	    }

	    FileOutputStream fos = new FileOutputStream(file);
    	fos.write(content.getBytes("UTF8"));
	    fos.flush();
	    fos.close();
	}
	
	/**
	 * Overwrites file with the raw bytes, creating parent directories when needed.
	 */
	public static void writeFile(File file,byte[] data) throws Exception{
	    File dir= file.getParentFile();
	    if (!dir.exists()) {
	    	dir.mkdirs();
	    }
	    FileOutputStream fos = new FileOutputStream(file);
    	fos.write(data);
	    fos.flush();
	    fos.close();
	}

	/**
	 * Sets up the request like httpput but returns the response stream unread. Only the request
	 * stream is closed here, so the caller owns the returned stream and must close it.
	 */
	public static InputStream httpput_get_file(String url_str,String input_str,String request_method)throws Exception{
		OutputStream outputStream=null;
		URL url=new URL(url_str);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setRequestMethod(request_method);
        conn.setRequestProperty( "charset", "UTF-8");
        conn.setRequestProperty( "Content-Type", "text/plain");
        conn.setConnectTimeout(9000);
        conn.setDoOutput(true);
    	conn.setDoInput(true);

    	InputStream inputStream;
    	try {
	    	outputStream = conn.getOutputStream();
		    outputStream.write(input_str.getBytes("UTF8"));

		    inputStream = conn.getInputStream();
    	} finally {
		    if(outputStream!=null){
				outputStream.close();
			}
    	}
	    return inputStream;
	}
	
	/**
	 * Issues a GET with the connection defaults. The caller owns the returned stream and must
	 * close it.
	 */
	public static InputStream getInputStreamFromURL(String urlStr) throws Exception{
	    URL url = new URL(urlStr);
	    HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
	    return urlConn.getInputStream();
	}
	
}
