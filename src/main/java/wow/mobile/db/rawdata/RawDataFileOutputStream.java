/*
 * Counterpart of RawDataFileInputStream: for write method 1 or 2, each outgoing byte is XORed with
 * cArray1 or cArray2 at index filePos modulo 10 or 1000, and filePos advances once per byte.
 * Output written here therefore reads back as the original bytes through RawDataFileInputStream
 * with the same method, starting at position 0. Other method numbers write bytes unchanged.
 */
package wow.mobile.db.rawdata;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RawDataFileOutputStream extends FilterOutputStream
{
	// class data members
	private int writeMethod =	0;
	private int filePos =		0;

	public RawDataFileOutputStream(OutputStream out, int newWriteMethod){
		super(out);
		writeMethod = newWriteMethod;
	}

	public void write(byte b[]) throws IOException
	{
		byte bb[];

		switch (writeMethod)
		{
		case 1:
			{
				// The XOR is applied to a copy, so the caller's array is left unmodified.
				bb = new byte[b.length];
				System.arraycopy(b,0,bb,0,b.length);
				for (int n=0; n<b.length; n++)
				{
					bb[n] ^= RawDataTools.cArray1[filePos % 10];
					++filePos;
				}
				out.write(bb);
				break;
			}
		case 2:
			{
				bb = new byte[b.length];
				System.arraycopy(b,0,bb,0,b.length);
				for (int n=0; n<b.length; n++)
				{
					bb[n] ^= RawDataTools.cArray2[filePos % 1000];
					++filePos;
				}
				out.write(bb);
				break;
			}
		default:
			super.write(b);
		}
	}

	public void write(byte b[], int off, int len) throws IOException
	{
		byte bb[];

		switch (writeMethod)
		{
		case 1:
			{
				// Only len bytes starting at off are copied, and the copy is written whole.
				bb = new byte[len];
				System.arraycopy(b, off, bb, 0, len);
				for (int n=0; n<len; n++)
				{
					bb[n] ^= RawDataTools.cArray1[filePos % 10];
					++filePos;
				}
				out.write(bb);
				break;
			}
		case 2:
			{
				bb = new byte[len];
				System.arraycopy(b, off, bb, 0, len);
				for (int n=0; n<len; n++)
				{
					bb[n] ^= RawDataTools.cArray2[filePos % 1000];
					++filePos;
				}
				out.write(bb);
				break;
			}
		default:
			super.write(b, off, len);
		}
	}

	public void write(int b) throws IOException
	{
		byte tb;

		switch (writeMethod)
		{
		case 1:
			{
				tb = (byte)b;
				tb ^= RawDataTools.cArray1[filePos % 10];
				// super.write passes the single byte straight to the wrapped stream without
				// re-entering this method.
				super.write(tb);
				++filePos;
				break;
			}
		case 2:
			{
				tb = (byte)b;
				tb ^= RawDataTools.cArray2[filePos % 1000];
				super.write(tb);
				++filePos;
				break;
			}
		default:
			super.write(b);
		}
	}
}
