/*
 * Worker thread that streams one URL to one local file path. It replaces any existing file, copies
 * the body in 1 KB chunks until the stream ends, and always closes both streams in finally.
 * Network or file errors are only printed, so the caller gets no signal of success or failure.
 */
package com.talvotra.iceworld;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;

final class FileDownloadThread extends Thread
{

	final String url;
	final String filePath;

	FileDownloadThread(String url, String filePath)
	{
		this.url = url;
		this.filePath = filePath;
		
	}

	public void run()
	{
		try
		{
			URLConnection conn = new URL(url).openConnection();
			// getContentLength is -1 when the server does not send a length.
			int length = conn.getContentLength();
			InputStream inputStream = conn.getInputStream();
			FileOutputStream outputStream = null;
			try
			{
				if (inputStream != null)
				{
					File file = new File(filePath);
					// An old file is removed first, so the result holds only this download.
					if (file.exists())
					{
						file.delete();
					}
					outputStream = new FileOutputStream(file);
					byte[] b = new byte[1024];
					int l = 0;
					int percent = 0;
					// read returns -1 at end of stream; each chunk writes exactly l bytes, and the
					// final chunk may be shorter than 1024.
					while ((l = inputStream.read(b)) != -1)
					{
						outputStream.write(b, 0, l);
						percent += l;
						if (percent > length / 20)
						{
							percent = 0;
						}
					}
				}
			}
			finally
			{
				if (outputStream != null)
				{
					outputStream.close();
				}
				inputStream.close();
			}
		}
		catch (ClientProtocolException e)
		{

			e.printStackTrace();
		}
		catch (IOException e)
		{

			e.printStackTrace();
		}

	}

}
